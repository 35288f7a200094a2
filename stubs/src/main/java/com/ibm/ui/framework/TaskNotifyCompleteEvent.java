/* Stand-in for the UI toolkit's TaskNotifyCompleteEvent: text-mode toolkit; a value typed or picked, its source the UserTaskManager. */
package com.ibm.ui.framework;

public class TaskNotifyCompleteEvent extends java.util.EventObject
{
    private final String m_elementName;
    private final String m_value;

    public TaskNotifyCompleteEvent(Object source, String elementName, String value)
    {
        super(source);
        m_elementName = elementName;
        m_value = value;
    }

    public String getElementName()
    {
        return m_elementName;
    }

    public String getValue()
    {
        return m_value;
    }

    public String toString()
    {
        return "TaskNotifyCompleteEvent[element=" + m_elementName + ",value=" + m_value + "]";
    }
}
