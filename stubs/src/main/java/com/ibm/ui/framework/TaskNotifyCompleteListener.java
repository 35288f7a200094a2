/* Stand-in for the UI toolkit's TaskNotifyCompleteListener: text-mode toolkit. */
package com.ibm.ui.framework;

public interface TaskNotifyCompleteListener extends java.util.EventListener
{
    void taskCompleted(TaskNotifyCompleteEvent event);
}
