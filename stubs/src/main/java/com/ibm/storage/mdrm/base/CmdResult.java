/* Stand-in for the replication server's per-item command result (copyset, pair, command detail). */
package com.ibm.storage.mdrm.base;

public class CmdResult extends com.ibm.storage.mdm.common.CmdResult
{
    public CmdResult(int resultType, String msgKey, String[] inserts)
    {
        super(resultType, msgKey, inserts);
    }
}
