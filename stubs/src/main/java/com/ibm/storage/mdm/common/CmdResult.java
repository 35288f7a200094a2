/* Stand-in for the storage management server's root result type: result type, message key, inserts. */
package com.ibm.storage.mdm.common;

import java.io.Serializable;

public class CmdResult implements Serializable
{
    private int m_resultType;
    private String m_msgKey;
    private String[] m_inserts;

    /**
     * @param resultType 0 ok, 1 warning, 2 error
     */
    public CmdResult(int resultType, String msgKey, String[] inserts)
    {
        m_resultType = resultType;
        m_msgKey = msgKey;
        m_inserts = inserts;
    }

    public int getResultType()
    {
        return m_resultType;
    }

    public String getMsgKey()
    {
        return m_msgKey;
    }

    public String[] getInserts()
    {
        return m_inserts;
    }

    public String toString()
    {
        StringBuffer b = new StringBuffer(String.valueOf(m_msgKey));
        for (int i = 0; m_inserts != null && i < m_inserts.length; i++)
        {
            b.append(i == 0 ? " " : ", ").append(m_inserts[i]);
        }
        return b.toString();
    }
}
