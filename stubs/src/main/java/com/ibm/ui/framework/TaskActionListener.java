/* Stand-in for the UI toolkit's TaskActionListener: text-mode toolkit. */
package com.ibm.ui.framework;

public interface TaskActionListener extends java.util.EventListener
{
    void actionPerformed(TaskActionEvent event);
}
