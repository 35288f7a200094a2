/* Stand-in for the replication server's copy rules: a named copy type made of sequences. */
package com.ibm.storage.rm.base.policy;

import java.io.Serializable;
import java.util.Hashtable;

public class CopyRules implements Serializable
{
    private String m_name;
    private String m_type;
    private Hashtable m_sequences = new Hashtable();

    /**
     * @param type PointInTime or Continuous
     */
    public CopyRules(String name, String type, Sequence[] sequences)
    {
        m_name = name;
        m_type = type;
        for (int i = 0; i < sequences.length; i++)
        {
            m_sequences.put(sequences[i].getName(), sequences[i]);
        }
    }

    public String getName()
    {
        return m_name;
    }

    public String getType()
    {
        return m_type;
    }

    /** Sequence name to Sequence. */
    public Hashtable getSequences()
    {
        return m_sequences;
    }

    public Sequence getSequence(String sequenceName)
    {
        return (Sequence) m_sequences.get(sequenceName);
    }
}
