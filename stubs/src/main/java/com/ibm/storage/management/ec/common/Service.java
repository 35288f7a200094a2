/* Stand-in for the storage management server's service entity (a replication session is a service of type "Replication Manager"). */
package com.ibm.storage.management.ec.common;

public class Service extends Entity
{
    private String m_name;
    private String m_type;

    public Service(String name, String type)
    {
        m_name = name;
        m_type = type;
    }

    public String getServiceName()
    {
        return m_name;
    }

    public String getServiceType()
    {
        return m_type;
    }
}
