/* Stand-in for the replication server's command result: overall result plus per-item details. */
package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

public class RMCmdResult extends com.ibm.storage.mdm.common.CmdResult
{
    private CmdResult[] m_results;

    public RMCmdResult(int resultType, String msgKey, String[] inserts, CmdResult[] results)
    {
        super(resultType, msgKey, inserts);
        m_results = results;
    }

    /** Detail results; may be empty. */
    public CmdResult[] getResults()
    {
        return m_results;
    }
}
