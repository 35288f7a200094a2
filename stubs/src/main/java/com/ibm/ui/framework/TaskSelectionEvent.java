/* Stand-in for the UI toolkit's TaskSelectionEvent: text-mode toolkit; a selection change, its source the UserTaskManager. */
package com.ibm.ui.framework;

public class TaskSelectionEvent extends java.util.EventObject
{
    private final String m_elementName;

    public TaskSelectionEvent(Object source, String elementName)
    {
        super(source);
        m_elementName = elementName;
    }

    public String getElementName()
    {
        return m_elementName;
    }

    public String toString()
    {
        return "TaskSelectionEvent[element=" + m_elementName + "]";
    }
}
