/* Stand-in for the UI toolkit's TaskActionEvent: text-mode toolkit; a button press, its source the UserTaskManager. */
package com.ibm.ui.framework;

public class TaskActionEvent extends java.util.EventObject
{
    private final String m_elementName;
    private final String m_actionCommand;

    public TaskActionEvent(Object source, String elementName, String actionCommand)
    {
        super(source);
        m_elementName = elementName;
        m_actionCommand = actionCommand;
    }

    public String getElementName()
    {
        return m_elementName;
    }

    public String getActionCommand()
    {
        return m_actionCommand;
    }

    public String toString()
    {
        return "TaskActionEvent[element=" + m_elementName + ",command=" + m_actionCommand + "]";
    }
}
