/* Stand-in for the replication server's answer listing a session's copysets. */
package com.ibm.storage.rm.base;

public class CopysetInfo extends RMCmdResult
{
    private CopySet[] m_copysets;

    public CopysetInfo(int resultType, String msgKey, String[] inserts, CopySet[] copysets)
    {
        super(resultType, msgKey, inserts, null);
        m_copysets = copysets;
    }

    public CopySet[] getCopysets()
    {
        return m_copysets;
    }
}
