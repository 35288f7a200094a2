/* Stand-in for the console host's string attribute value: a plain stand-in of the host program. */
package com.tivoli.twg.libs;

/**
 * A managed object's attribute value.
 */
public class TWGString
{
    private final String m_value;

    public TWGString(String value)
    {
        m_value = value;
    }

    public String getValue()
    {
        return m_value;
    }
}
