/* Stand-in for the UI toolkit's ColumnFilterDescriptor (ui.framework): text-mode toolkit; the text screen neither filters nor sorts, so it carries nothing. */
package com.ibm.ui.framework;

public class ColumnFilterDescriptor
{
}
