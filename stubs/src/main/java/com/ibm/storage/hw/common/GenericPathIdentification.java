/* Stand-in for the hardware layer's device-independent path between two storage ports or LSSs. */
package com.ibm.storage.hw.common;

import java.io.Serializable;

public class GenericPathIdentification implements Serializable
{
    private String m_source;
    private String m_target;

    public GenericPathIdentification(String source, String target)
    {
        m_source = source;
        m_target = target;
    }

    public String getPathSourceID()
    {
        return m_source;
    }

    public String getPathTargetID()
    {
        return m_target;
    }
}
