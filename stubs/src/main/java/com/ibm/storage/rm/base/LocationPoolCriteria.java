/* Stand-in for the replication server's pool criteria: target pools are those whose location matches a filter (% wildcard). */
package com.ibm.storage.rm.base;

import java.io.Serializable;

public class LocationPoolCriteria implements Serializable
{
    private String m_filter;

    public LocationPoolCriteria()
    {
    }

    public void setLocationFilter(String filter)
    {
        m_filter = filter;
    }

    public String getLocationFilter()
    {
        return m_filter;
    }

    public String toString()
    {
        return "location like " + m_filter;
    }
}
