/* Stand-in for the UI toolkit's ColumnDescriptor: text-mode toolkit, a table column (its title heads the printed rows). */
package com.ibm.ui.framework;

public class ColumnDescriptor
{
    private String m_title;

    public ColumnDescriptor(String name, String title, boolean visible, int type)
    {
        m_title = title;
    }

    public void setDefaultWidth(int width)
    {
        // text mode: columns take the width of their text
    }

    String getTitle()
    {
        return m_title;
    }
}
