/* Stand-in for the console host's extension base class: a plain stand-in of the host program. */
package com.tivoli.twg.engine;

/**
 * A console plug-in. The host creates it by class name, then calls InitClassRegistration and
 * InitCompletion once each.
 */
public abstract class TWGExtension
{
    public TWGExtension()
    {
    }

    public abstract void InitClassRegistration() throws TWGExtensionInitException;

    public abstract void InitCompletion(boolean conf) throws TWGExtensionInitException;
}
