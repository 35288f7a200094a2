/* Stand-in for the UI toolkit's ItemDescriptor: text-mode toolkit, one table cell (text mode shows the title, not the image). */
package com.ibm.ui.framework;

public class ItemDescriptor extends AbstractDescriptor
{
    public ItemDescriptor(String name, String title)
    {
        super(name, title);
    }

    public ItemDescriptor(String name, String title, String imageResourcePath)
    {
        super(name, title);
    }
}
