/* Stand-in for the UI toolkit's DoubleItemDescriptor: text-mode toolkit, a table cell holding a number. */
package com.ibm.ui.framework;

public class DoubleItemDescriptor extends ItemDescriptor
{
    public DoubleItemDescriptor(String name, double value)
    {
        super(name, String.valueOf(value));
    }
}
