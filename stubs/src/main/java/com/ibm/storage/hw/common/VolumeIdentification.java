/* Stand-in for the hardware layer's volume identification with the volume's copy relationships. */
package com.ibm.storage.hw.common;

import java.util.ArrayList;
import java.util.List;

public class VolumeIdentification extends StorageIdentification
{
    private List m_relationships = new ArrayList();

    public VolumeIdentification(String id)
    {
        super(id);
    }

    /** Relationship objects in which this volume is source or target. */
    public List getRelationships()
    {
        return m_relationships;
    }
}
