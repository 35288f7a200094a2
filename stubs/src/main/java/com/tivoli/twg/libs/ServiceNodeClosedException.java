/* Stand-in for the console host's closed service node exception: a plain stand-in of the host program. */
package com.tivoli.twg.libs;

/**
 * Raised when a service node is used after it was closed.
 */
public class ServiceNodeClosedException extends ServiceNodeException
{
    public ServiceNodeClosedException(String message)
    {
        super(message);
    }
}
