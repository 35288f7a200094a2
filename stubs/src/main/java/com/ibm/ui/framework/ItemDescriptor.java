/* Stand-in for the UI toolkit's ItemDescriptor: text-mode toolkit, one table cell (text mode shows the title, then the image path in brackets when there is one). */
package com.ibm.ui.framework;

public class ItemDescriptor extends AbstractDescriptor
{
    private String m_image;

    public ItemDescriptor(String name, String title)
    {
        super(name, title);
    }

    public ItemDescriptor(String name, String title, String imageResourcePath)
    {
        super(name, title);
        m_image = imageResourcePath;
    }

    /** The cell as printed: its title, and its image in brackets when it has one. */
    String getShownText()
    {
        return m_image == null || m_image.length() == 0 ? getTitle() : getTitle() + " [" + m_image + "]";
    }
}
