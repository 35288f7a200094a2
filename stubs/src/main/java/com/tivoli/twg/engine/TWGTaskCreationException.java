/* Stand-in for the console host's task-creation exception: a plain stand-in of the host program. */
package com.tivoli.twg.engine;

/**
 * Raised when a task definition cannot be read or registered.
 */
public class TWGTaskCreationException extends Exception
{
    public TWGTaskCreationException(String message)
    {
        super(message);
    }
}
