/* Stand-in for the hardware layer's answer to an ESS volume-state query. */
package com.ibm.storage.hw.results.ess;

import com.ibm.storage.hw.common.ess.ESSVolumeIdentification;
import com.ibm.storage.mdm.common.CmdResult;

public class VolumeStateResult extends CmdResult
{
    private ESSVolumeIdentification[] m_volumes;

    public VolumeStateResult(int resultType, String msgKey, String[] inserts, ESSVolumeIdentification[] volumes)
    {
        super(resultType, msgKey, inserts);
        m_volumes = volumes;
    }

    public ESSVolumeIdentification[] getTheVolumes()
    {
        return m_volumes;
    }
}
