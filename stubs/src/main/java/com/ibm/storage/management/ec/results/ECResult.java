/* Stand-in for the storage management server's per-item element-catalog result. */
package com.ibm.storage.management.ec.results;

import com.ibm.storage.mdm.common.CmdResult;

public class ECResult extends CmdResult
{
    public ECResult(int resultType, String msgKey, String[] inserts)
    {
        super(resultType, msgKey, inserts);
    }
}
