/* Stand-in for the storage management server's pool: candidate target volumes at a location. */
package com.ibm.storage.management.collections.common;

import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;

public class Pool extends Entity
{
    private String m_id;
    private String m_description;
    private String m_location;
    private Element[] m_elements;

    public Pool()
    {
    }

    public Pool(String poolID, String description, String location, Element[] elements)
    {
        m_id = poolID;
        m_description = description;
        m_location = location;
        m_elements = elements;
    }

    public String getPoolID()
    {
        return m_id;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getLocation()
    {
        return m_location;
    }

    public void setLocation(String location)
    {
        m_location = location;
    }

    /** The members; may be null. */
    public Element[] getElements()
    {
        return m_elements;
    }
}
