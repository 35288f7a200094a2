/* Stand-in for the console host's service node exception: a plain stand-in of the host program. */
package com.tivoli.twg.libs;

/**
 * Raised when a service node cannot be reached.
 */
public class ServiceNodeException extends Exception
{
    public ServiceNodeException(String message)
    {
        super(message);
    }
}
