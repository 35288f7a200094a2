/* Stand-in for the UI toolkit's IntegerItemDescriptor: text-mode toolkit, a table cell holding a whole number. */
package com.ibm.ui.framework;

public class IntegerItemDescriptor extends ItemDescriptor
{
    public IntegerItemDescriptor(String name, int value)
    {
        super(name, String.valueOf(value));
    }
}
