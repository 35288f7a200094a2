/* Stand-in for the replication server's state summary of one sequence of a session. */
package com.ibm.storage.rm.base;

import java.io.Serializable;

public class SequenceInfo implements Serializable
{
    private String m_name;
    private Object m_poolCriteria;
    private boolean m_shadowing;
    private boolean m_recoverable;
    private int[] m_counts;
    private Object m_timestamp;
    private PairStateCount[] m_stateCounts;

    /**
     * @param counts exception, recoverable, shadowing and total pair counts, in that order
     */
    public SequenceInfo(String name, Object poolCriteria, boolean shadowing, boolean recoverable, int[] counts,
        Object timestamp, PairStateCount[] stateCounts)
    {
        m_name = name;
        m_poolCriteria = poolCriteria;
        m_shadowing = shadowing;
        m_recoverable = recoverable;
        m_counts = counts;
        m_timestamp = timestamp;
        m_stateCounts = stateCounts;
    }

    public String getSequenceName()
    {
        return m_name;
    }

    public Object getPoolCriteria()
    {
        return m_poolCriteria;
    }

    public boolean isShadowing()
    {
        return m_shadowing;
    }

    public boolean isRecoverable()
    {
        return m_recoverable;
    }

    public int getExceptionNum()
    {
        return m_counts[0];
    }

    public int getRecoverableNum()
    {
        return m_counts[1];
    }

    public int getNumShadowing()
    {
        return m_counts[2];
    }

    public int getTotalNumPairs()
    {
        return m_counts[3];
    }

    /** Time of the sequence's latest pair state change, or null. */
    public Object getTimestamp()
    {
        return m_timestamp;
    }

    public PairStateCount[] getPairStateCount()
    {
        return m_stateCounts;
    }
}
