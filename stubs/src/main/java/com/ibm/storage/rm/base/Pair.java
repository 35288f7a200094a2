/* Stand-in for the replication server's pair: one source and target volume of a copyset in one sequence. */
package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.io.Serializable;

public class Pair implements Serializable
{
    private String m_copyset;
    private String m_sourceID;
    private String m_targetID;
    private String m_state;
    private boolean m_recoverable;
    private boolean m_shadowing;
    private boolean m_new;
    private Object m_timestamp;
    private CmdResult m_lastResult;

    public Pair(String copyset, String sourceID, String targetID, String state, boolean recoverable,
        boolean shadowing, boolean isNew, Object timestamp, CmdResult lastResult)
    {
        m_copyset = copyset;
        m_sourceID = sourceID;
        m_targetID = targetID;
        m_state = state;
        m_recoverable = recoverable;
        m_shadowing = shadowing;
        m_new = isNew;
        m_timestamp = timestamp;
        m_lastResult = lastResult;
    }

    public String getCopyset()
    {
        return m_copyset;
    }

    public String getSourceID()
    {
        return m_sourceID;
    }

    public String getTargetID()
    {
        return m_targetID;
    }

    public String getState()
    {
        return m_state;
    }

    public boolean isRecoverable()
    {
        return m_recoverable;
    }

    public boolean isShadowing()
    {
        return m_shadowing;
    }

    public boolean isNew()
    {
        return m_new;
    }

    /** Time of the last state change, or null if the pair never changed state. */
    public Object getTimestamp()
    {
        return m_timestamp;
    }

    public CmdResult getLastResult()
    {
        return m_lastResult;
    }
}
