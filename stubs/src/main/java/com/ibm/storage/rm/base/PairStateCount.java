/* Stand-in for the replication server's count of a sequence's pairs in one state. */
package com.ibm.storage.rm.base;

import java.io.Serializable;

public class PairStateCount implements Serializable
{
    private String m_stateName;
    private int m_num;

    public PairStateCount(String stateName, int num)
    {
        m_stateName = stateName;
        m_num = num;
    }

    public String getStateName()
    {
        return m_stateName;
    }

    public int getNumVolsInState()
    {
        return m_num;
    }
}
