/* Stand-in for the hardware layer's path with its type (0 ESCON, 1 Fibre Channel, 3 error) and state. */
package com.ibm.storage.hw.common;

public class PathIdentification extends GenericPathIdentification
{
    private int m_type;
    private int m_state;

    public PathIdentification(String source, String target, int type, int state)
    {
        super(source, target);
        m_type = type;
        m_state = state;
    }

    public int getPathType()
    {
        return m_type;
    }

    public int getState()
    {
        return m_state;
    }
}
