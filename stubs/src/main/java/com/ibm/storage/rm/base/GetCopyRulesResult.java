/* Stand-in for the replication server's answer to a copy-rules query. */
package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.policy.CopyRules;

public class GetCopyRulesResult extends RMCmdResult
{
    private CopyRules[] m_rules;

    public GetCopyRulesResult(int resultType, String msgKey, String[] inserts, CmdResult[] results, CopyRules[] rules)
    {
        super(resultType, msgKey, inserts, results);
        m_rules = rules;
    }

    public CopyRules[] getRules()
    {
        return m_rules;
    }
}
