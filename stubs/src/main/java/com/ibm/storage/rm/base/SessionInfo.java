/* Stand-in for the replication server's session summary (a result: type 2 when the session cannot be read). */
package com.ibm.storage.rm.base;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.rm.base.policy.CopyRules;

public class SessionInfo extends CmdResult
{
    private String m_name;
    private String m_description;
    private String m_state;
    private CopyRules m_rules;
    private Group[] m_groups = new Group[0];
    private SequenceInfo[] m_sequences = new SequenceInfo[0];
    private boolean[] m_flags = new boolean[4];
    private int[] m_counts = new int[3];

    public SessionInfo(int resultType, String msgKey, String[] inserts)
    {
        super(resultType, msgKey, inserts);
    }

    /**
     * @param flags recoverable, shadowing, exception found, approve generated copysets
     * @param counts copysets, not approved, invalid
     */
    public SessionInfo(String name, String description, String state, CopyRules rules, Group[] groups,
        SequenceInfo[] sequences, boolean[] flags, int[] counts)
    {
        super(0, "IWNR1080I", new String[] {name});
        m_name = name;
        m_description = description;
        m_state = state;
        m_rules = rules;
        m_groups = groups;
        m_sequences = sequences;
        m_flags = flags;
        m_counts = counts;
    }

    public String getSessionName()
    {
        return m_name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getState()
    {
        return m_state;
    }

    public CopyRules getCopyRules()
    {
        return m_rules;
    }

    public Group[] getGroups()
    {
        return m_groups;
    }

    public SequenceInfo[] getSequences()
    {
        return m_sequences;
    }

    public boolean isRecoverable()
    {
        return m_flags[0];
    }

    public boolean isShadowing()
    {
        return m_flags[1];
    }

    public boolean isExceptionFound()
    {
        return m_flags[2];
    }

    public boolean isApproveGeneratedCopysets()
    {
        return m_flags[3];
    }

    public int getNumCopysets()
    {
        return m_counts[0];
    }

    public int getNumNotApproved()
    {
        return m_counts[1];
    }

    public int getNumInvalid()
    {
        return m_counts[2];
    }

    public String toString()
    {
        return super.toString() + (m_name == null ? "" : " [" + m_name + ", " + m_state + "]");
    }
}
