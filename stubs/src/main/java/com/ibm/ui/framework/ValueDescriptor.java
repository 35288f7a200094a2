/* Stand-in for the UI toolkit's ValueDescriptor: text-mode toolkit, one choice of a combo box or list. */
package com.ibm.ui.framework;

public class ValueDescriptor extends AbstractDescriptor
{
    public ValueDescriptor(String name, String title)
    {
        super(name, title);
    }
}
