/* Stand-in for the console host's container Hashtable: a plain stand-in of the host program. */
package com.tivoli.twg.libs.container;

/**
 * The host's hashtable; it behaves as java.util.Hashtable.
 */
public class Hashtable extends java.util.Hashtable
{
    public Hashtable()
    {
        super();
    }
}
