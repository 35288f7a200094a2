/* Stand-in for the hardware layer's copy relationship between two volumes. */
package com.ibm.storage.hw.common;

import java.io.Serializable;

public class Relationship implements Serializable
{
    /** Copy type of a synchronous mirror. */
    public static final int CONTINUOUS = 2;
    /** Copy type of a point-in-time copy. */
    public static final int POINT_IN_TIME = 4;

    private StorageIdentification m_source;
    private StorageIdentification m_target;
    private int m_copyType;

    public Relationship(StorageIdentification source, StorageIdentification target, int copyType)
    {
        m_source = source;
        m_target = target;
        m_copyType = copyType;
    }

    public Object getSource()
    {
        return m_source;
    }

    public Object getTarget()
    {
        return m_target;
    }

    public int getCopyType()
    {
        return m_copyType;
    }
}
