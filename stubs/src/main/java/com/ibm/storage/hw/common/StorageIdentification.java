/* Stand-in for the hardware layer's identification of a storage object; toString is its element ID. */
package com.ibm.storage.hw.common;

import java.io.Serializable;

public class StorageIdentification implements Serializable
{
    private String m_id;

    public StorageIdentification(String id)
    {
        m_id = id;
    }

    public String toString()
    {
        return m_id;
    }
}
