/* Stand-in for the storage management server's catalog element: a device (BOX), an LSS or IO group, or a volume (VOL). */
package com.ibm.storage.management.ec.common;

import java.util.Hashtable;

public class Element extends Entity
{
    private String m_id;
    private String m_baseType;
    private String m_specificType;
    private String m_parentID;
    private long m_capacity;
    private String m_capacityType;
    private String m_elementType;
    private boolean m_available;
    private Hashtable m_users;

    /**
     * @param users user kind (SERVICES, GROUPS, POOLS) to a Vector of names
     */
    public Element(String id, String baseType, String specificType, String parentID, long capacity,
        String capacityType, String elementType, boolean available, Hashtable users)
    {
        m_id = id;
        m_baseType = baseType;
        m_specificType = specificType;
        m_parentID = parentID;
        m_capacity = capacity;
        m_capacityType = capacityType;
        m_elementType = elementType;
        m_available = available;
        m_users = users;
    }

    public String getElementID()
    {
        return m_id;
    }

    /** BOX, LSS, IOGROUP or VOL. */
    public String getBaseType()
    {
        return m_baseType;
    }

    /** Device type: ESS or SVC. */
    public String getSpecificType()
    {
        return m_specificType;
    }

    public String getParentID()
    {
        return m_parentID;
    }

    /** Bytes or cylinders, as getCapacityType says. */
    public long getCapacity()
    {
        return m_capacity;
    }

    /** Bytes or Cyls; "" for elements that are not volumes. */
    public String getCapacityType()
    {
        return m_capacityType;
    }

    /** FB or CKD for a volume, else the base type. */
    public String getElementType()
    {
        return m_elementType;
    }

    /** False while the element belongs to a group or a service uses it. */
    public boolean getIsAvailable()
    {
        return m_available;
    }

    public Hashtable getListofUsers()
    {
        return m_users;
    }
}
