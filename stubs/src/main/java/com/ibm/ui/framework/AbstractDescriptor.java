/* Stand-in for the UI toolkit's AbstractDescriptor: text-mode toolkit, the name and shown title of a table cell, choice or tree node. */
package com.ibm.ui.framework;

public class AbstractDescriptor
{
    private String m_name;
    private String m_title;

    protected AbstractDescriptor(String name, String title)
    {
        m_name = name;
        m_title = title;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getTitle()
    {
        return m_title;
    }

    public void setTitle(String title)
    {
        m_title = title;
    }
}
