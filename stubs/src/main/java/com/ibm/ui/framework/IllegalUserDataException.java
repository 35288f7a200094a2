/* Stand-in for the UI toolkit's IllegalUserDataException: text-mode toolkit; unchecked, as the bean setters that declare it are called unguarded. */
package com.ibm.ui.framework;

public class IllegalUserDataException extends RuntimeException
{
}
