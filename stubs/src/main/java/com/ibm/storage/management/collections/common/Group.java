/* Stand-in for the storage management server's group of volumes. */
package com.ibm.storage.management.collections.common;

import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;

import java.util.ArrayList;

public class Group extends Entity
{
    private String m_id;
    private String m_description;
    private ArrayList m_elements;

    public Group()
    {
    }

    public String getGroupID()
    {
        return m_id;
    }

    public void setGroupID(String id)
    {
        m_id = id;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    /** Groups hold volumes. */
    public String getGroupType()
    {
        return "VOL";
    }

    /** The members, or null when none were added. */
    public Element[] getElements()
    {
        return m_elements == null ? null : (Element[]) m_elements.toArray(new Element[0]);
    }

    public void addElementToList(Element element)
    {
        if (m_elements == null)
        {
            m_elements = new ArrayList();
        }
        m_elements.add(element);
    }
}
