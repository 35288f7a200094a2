/* Stand-in for the UI toolkit's ColumnSortDescriptor (ui.framework): text-mode toolkit; the text screen neither filters nor sorts, so it carries nothing. */
package com.ibm.ui.framework;

public class ColumnSortDescriptor
{
}
