/*
 * Wraps the group and pool provider's pool entries for the console. getAll fetches every pool
 * through the shared provider proxy, and the static helpers turn those entities into Pool arrays,
 * three-column rows or UIPool wrappers. getVolumesUsedByPools queries only available pools and
 * gathers their volume elements, and delete(String) destroys a pool by ID. Server and transport
 * failures reach callers as RMConsoleException, mostly via RMUtilities.getProxyException. The
 * Hashtable here is the Tivoli container class, not java.util.Hashtable.
 */
package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.proxy.GroupAndPoolProviderProxy;
import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.tivoli.twg.libs.container.Hashtable;

import java.net.MalformedURLException;
import java.util.Vector;

import org.apache.soap.SOAPException;

/**
 * UIPool is the UI representation of a pool of volumes.
 *
 * @see UIEntity
 * @see RMConstants
 */
public class UIPool
        extends UIEntity
        implements RMConstants
{
    GroupAndPoolProviderProxy m_proxy = null;
    private String m_description;
    private String m_location;
    private String m_name;

    /**
     * No-arg constructor.
     */
    public UIPool()
    {
        super(null);
    }

    /**
     * Additional Constructor.
     *
     * @param instance - the pool
     */
    public UIPool(Pool instance)
    {
        super(instance);
        // The display name is the pool ID, so getName and the first column of getAllPoolInfo show
        // the same value.
        setName(instance.getPoolID());
        setDescription(instance.getDescription());
        setLocation(instance.getLocation());
    }

    /**
     * Get ALL pools from server
     *
     * @return   Entity[]
     * @throws   RMConsoleException
     */

    public static Entity[] getAll() throws RMConsoleException
    {
        try
        {
            // An empty criteria table asks the provider for pool entries with no filter applied.
            ElementCatalogResult poolResult =
                    RMConfig.getInstance().getGPProxy().getPoolEntries(new Hashtable());
            return poolResult.getEntities();

        } catch (Exception e)
        {
            throw RMUtilities.getProxyException(e, UIPool.class.getName(), "getAll");
        }
    }


    public static Pool[] getAllPools(Entity[] poolEntities)
            throws RMConsoleException
    {

        // The returned array has exactly one slot per entity and casts each one, so poolEntities
        // must be non-null and hold only Pool instances.
        Pool[] pools = new Pool[poolEntities.length];
        for (int i = 0; i < pools.length; i++)
            pools[i] = (Pool)poolEntities[i];
        return pools;
    }

    public static String[][] getAllPoolInfo(Entity[] pools)
    {
        // Each row holds the pool ID, description and location in columns 0, 1 and 2; for example,
        // two pools give a 2-by-3 array.
        String[][] result = new String[pools.length][3];
        Pool pool = null;
        for (int i = 0; i < pools.length; i++)
        {
            pool = (Pool)pools[i];
            result[i][0] = pool.getPoolID();
            result[i][1] = pool.getDescription();
            result[i][2] = pool.getLocation();
        }
        return result;
    }

    public static String[][] getAllPoolInfo()
            throws RMConsoleException
    {
        return getAllPoolInfo(getAll());
    }

    public static UIPool[] getPoolsForLocation(GroupAndPoolProviderProxy proxy, String locationCriteria)
            throws RMConsoleException
    {

        Hashtable hash = new Hashtable();
        // The caller's location pattern is rewritten by RMUtilities.convertToServerWildcardString
        // before it is sent, so callers pass the console's wildcard form.
        hash.put("location", RMUtilities.convertToServerWildcardString(locationCriteria));
        Vector pools = new Vector();
        try
        {
            ElementCatalogResult result = proxy.getPoolEntries(hash);
            Entity[] entities = result.getEntities();
            // A null entity array ends the loop at once, so the method returns an empty array
            // rather than null.
            for (int i = 0; entities != null && i < entities.length; i++)
            {
                pools.add(new UIPool((Pool)entities[i]));
            }
            return (UIPool[])pools.toArray(new UIPool[0]);
        } catch (Exception e)
        {
            // An RMConsoleException keeps its own message; any other exception is converted with
            // an empty method name.
            if (e instanceof RMConsoleException)
                throw (RMConsoleException)e;
            else
                throw RMUtilities.getProxyException(e, UIPool.class.getName(), "");
        }
    }

    // Returns the volumes of all available pools, keyed by element ID.
    public static Hashtable getVolumesUsedByPools()
            throws RMConsoleException
    {
        // This table is both the query criteria and the returned map, so the result also holds the
        // "availability" entry alongside the volumes.
        Hashtable hash = new Hashtable();
        try
        {
            GroupAndPoolProviderProxy proxy = RMConfig.getInstance().getGPProxy();
            hash.put("availability", "true");
            ElementCatalogResult result = proxy.getPoolEntries(hash);
            ECResult[] results = result.getECresults();
            // Any result type other than 0 is raised, and the detail results are attached only
            // when there is at least one.
            if (result != null && result.getResultType() != 0 && results != null && results.length > 0)
                throw new RMConsoleException(result, results);
            else if (result != null && result.getResultType() != 0)
                throw new RMConsoleException(result);
            Entity[] entities = result.getEntities();
            for (int i = 0; entities != null && i < entities.length; i++)
            {
                // Entities that are not pools are skipped, and within a pool only elements whose
                // base type is "VOL" are kept.
                if (entities[i] instanceof Pool)
                {
                    Pool p = (Pool)entities[i];
                    Element[] es = p.getElements();
                    for (int j = 0; es != null && j < es.length; j++)
                    {
                        Element e = es[j];
                        if (e.getBaseType().equals("VOL"))
                        {
                            // Keying by element ID means a volume that appears in several pools is
                            // stored once, with the last pool's element winning.
                            hash.put(e.getElementID(), e);
                        }
                    }
                }
            }
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
            throw RMUtilities.getProxyException(e, UIPool.class.getName(), "getVolumesUsedByPools");
        } catch (SOAPException e)
        {
            e.printStackTrace();
            throw RMUtilities.getProxyException(e, UIPool.class.getName(), "getVolumesUsedByPools");
        }

        return hash;
    }

    /**
     * Not supported for pools; always returns null.
     *
     * @return   UIVolume[]
     */
    public UIVolume[] getAvailableVolumes()
    {
        return null;
    }

    /**
     * Set the description for one pool
     *
     * @param description
     */
    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getDescription()
    {
        return m_description;
    }

    /**
     * Set the location for one pool
     *
     * @param location
     */
    public void setLocation(String location)
    {
        m_location = location;
    }

    public String getLocation()
    {
        return m_location;
    }

    /**
     * Set the name for one pool
     *
     * @param name
     */
    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Not supported for pools; always returns null.
     *
     * @return   UIVolume[]
     */
    public UIVolume[] getVolumes()
    {
        return null;
    }

    /**
     * Returns null without contacting the server; pools are not created through this class.
     */
    public UIEntity create() throws RMConsoleException
    {
        return null;
    }

    public void delete(String poolID) throws RMConsoleException
    {
        try
        {
            // A refused request is raised with the server's detail results; any other failure is
            // converted by RMUtilities.getProxyException.
            ElementCatalogResult result =
                    RMConfig.getInstance().getGPProxy().destroyPool(poolID);
            ECResult[] results = result.getECresults();
            // Only result type 2 is raised; other nonzero types return normally.
            if (result.getResultType() == 2)
                throw new RMConsoleException(result, results);
        } catch (Exception e)
        {
            throw RMUtilities.getProxyException(e, UIPool.class.getName(), "delete");
        }
    }

    /**
     * Does nothing; pools are removed through delete(String), which needs the pool ID.
     */
    public void delete() throws RMConsoleException
    {}
}
