/* Stand-in for the UI toolkit's Capabilities: text-mode toolkit; only a return type of the data beans. */
package com.ibm.ui.framework;

public class Capabilities
{
}
