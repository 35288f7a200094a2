/* Stand-in for the UI toolkit's TableSearchDescriptor: text-mode toolkit; the text screen does not search tables, so it carries nothing. */
package com.ibm.ui.framework;

public class TableSearchDescriptor
{
}
