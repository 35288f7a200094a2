/* Stand-in for the replication server's answer listing pairs (of a sequence or a copyset). */
package com.ibm.storage.rm.base;

public class PairInfo extends RMCmdResult
{
    private Pair[] m_pairs;

    public PairInfo(int resultType, String msgKey, String[] inserts, Pair[] pairs)
    {
        super(resultType, msgKey, inserts, null);
        m_pairs = pairs;
    }

    public Pair[] getPairs()
    {
        return m_pairs;
    }
}
