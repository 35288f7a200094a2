/* Stand-in for the replication server's copy-rule sequence: a copy step from one copyset position to another. */
package com.ibm.storage.rm.base.policy;

import java.io.Serializable;

public class Sequence implements Serializable
{
    private String m_name;
    private String m_type;
    private int m_source;
    private int m_target;

    /**
     * @param type PointInTime or Continuous
     */
    public Sequence(String name, String type, int source, int target)
    {
        m_name = name;
        m_type = type;
        m_source = source;
        m_target = target;
    }

    public String getName()
    {
        return m_name;
    }

    public String getSequenceType()
    {
        return m_type;
    }

    public int getSource()
    {
        return m_source;
    }

    public int getTarget()
    {
        return m_target;
    }
}
