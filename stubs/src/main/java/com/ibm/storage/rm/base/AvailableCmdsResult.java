/* Stand-in for the replication server's answer listing the commands a session accepts now. */
package com.ibm.storage.rm.base;

public class AvailableCmdsResult extends RMCmdResult
{
    private String[] m_cmds;

    public AvailableCmdsResult(int resultType, String msgKey, String[] inserts, String[] cmds)
    {
        super(resultType, msgKey, inserts, null);
        m_cmds = cmds;
    }

    public String[] getAvailCmds()
    {
        return m_cmds;
    }
}
