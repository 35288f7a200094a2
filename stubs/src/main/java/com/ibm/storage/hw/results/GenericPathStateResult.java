/* Stand-in for the hardware layer's answer to a path query. */
package com.ibm.storage.hw.results;

import com.ibm.storage.hw.common.GenericPathIdentification;
import com.ibm.storage.mdm.common.CmdResult;

public class GenericPathStateResult extends CmdResult
{
    private GenericPathIdentification[] m_paths;

    public GenericPathStateResult(int resultType, String msgKey, String[] inserts, GenericPathIdentification[] paths)
    {
        super(resultType, msgKey, inserts);
        m_paths = paths;
    }

    public GenericPathIdentification[] getThePaths()
    {
        return m_paths;
    }
}
