/* Stand-in for the console host's extension start-up exception: a plain stand-in of the host program. */
package com.tivoli.twg.engine;

/**
 * Raised by an extension whose start-up fails.
 */
public class TWGExtensionInitException extends Exception
{
    public TWGExtensionInitException(String message)
    {
        super(message);
    }
}
