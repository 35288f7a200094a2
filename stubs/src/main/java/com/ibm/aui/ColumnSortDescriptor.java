/* Stand-in for the UI toolkit's ColumnSortDescriptor (aui): text-mode toolkit; the text screen neither filters nor sorts, so it carries nothing. */
package com.ibm.aui;

public class ColumnSortDescriptor
{
}
