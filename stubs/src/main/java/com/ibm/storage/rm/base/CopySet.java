/* Stand-in for the replication server's copyset: a source volume and its target volumes by sequence index. */
package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.io.Serializable;
import java.util.Vector;

public class CopySet implements Serializable
{
    private String m_id;
    private Vector m_elements;
    private boolean m_approved;
    private boolean m_valid;
    private CmdResult m_lastResult;

    public CopySet()
    {
    }

    public CopySet(String id, Vector elements, boolean approved, boolean valid, CmdResult lastResult)
    {
        m_id = id;
        m_elements = elements;
        m_approved = approved;
        m_valid = valid;
        m_lastResult = lastResult;
    }

    /** The copyset ID: the element ID of its source (group) volume. */
    public String getCopySetID()
    {
        return m_id;
    }

    /** Elements by position; a sequence's source and target are indices into it. */
    public Vector getElements()
    {
        return m_elements;
    }

    public void setElements(Vector elements)
    {
        m_elements = elements;
    }

    public boolean isApproved()
    {
        return m_approved;
    }

    public boolean isValid()
    {
        return m_valid;
    }

    public CmdResult getLastResult()
    {
        return m_lastResult;
    }
}
