/* Stand-in for the storage management server's element-catalog answer: overall result, entities and per-item results. */
package com.ibm.storage.management.ec.results;

import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.mdm.common.CmdResult;

public class ElementCatalogResult extends CmdResult
{
    private Entity[] m_entities;
    private ECResult[] m_results;

    public ElementCatalogResult(int resultType, String msgKey, String[] inserts, Entity[] entities, ECResult[] results)
    {
        super(resultType, msgKey, inserts);
        m_entities = entities;
        m_results = results;
    }

    public Entity[] getEntities()
    {
        return m_entities;
    }

    public ECResult[] getECresults()
    {
        return m_results;
    }
}
