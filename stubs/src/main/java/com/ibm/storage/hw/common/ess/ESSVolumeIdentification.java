/* Stand-in for the hardware layer's identification of an ESS volume by its element ID. */
package com.ibm.storage.hw.common.ess;

import com.ibm.storage.hw.common.VolumeIdentification;

public class ESSVolumeIdentification extends VolumeIdentification
{
    public ESSVolumeIdentification(String volumeElementID)
    {
        super(volumeElementID);
    }
}
