/* Stand-in for the UI toolkit's TaskSelectionListener: text-mode toolkit. */
package com.ibm.ui.framework;

public interface TaskSelectionListener extends java.util.EventListener
{
    void selectionChanged(TaskSelectionEvent event);
}
