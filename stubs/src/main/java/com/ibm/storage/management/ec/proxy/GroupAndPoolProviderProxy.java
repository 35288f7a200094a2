/* Stand-in for the SOAP client of the server's group and pool provider: answers from the stand-in store. */
package com.ibm.storage.management.ec.proxy;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.common.ServerStore;

import java.net.MalformedURLException;
import java.util.Hashtable;

import org.apache.soap.SOAPException;

import proxy.soap.ibm.mdm.ProxyException;

public class GroupAndPoolProviderProxy
{
    /**
     * Unlike a SOAP client, this stub ignores user and password, checks only host and port, and
     * answers every call from the ServerStore in the same process.
     */
    public GroupAndPoolProviderProxy(String host, int port, String user, String password) throws ProxyException
    {
        ProxyException.checkAddress(host, port);
    }

    /** Criteria: groupID (% wildcard); empty = all groups. */
    public ElementCatalogResult getGroupEntries(Hashtable criteria) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().getGroupEntries(criteria);
    }

    /** The member elements of one group. */
    public ElementCatalogResult getGroupEntries(String groupID) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().getGroupEntries(groupID);
    }

    /** Groups that hold the element. */
    public ElementCatalogResult getGroups(String elementID) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().getGroups(elementID);
    }

    public ElementCatalogResult createGroup(Group group) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().createGroup(group);
    }

    public ElementCatalogResult updateGroup(Group group) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().updateGroup(group);
    }

    public ElementCatalogResult destroyGroup(String groupID) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().destroyGroup(groupID);
    }

    public ElementCatalogResult addToGroup(String groupID, String[] elementIDs) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().addToGroup(groupID, elementIDs);
    }

    public ElementCatalogResult removeFromGroup(String groupID, String[] elementIDs)
        throws MalformedURLException, SOAPException
    {
        return ServerStore.get().removeFromGroup(groupID, elementIDs);
    }

    /** Criteria: poolID, location (% wildcard), availability ("true": pools with a volume no one uses). */
    public ElementCatalogResult getPoolEntries(Hashtable criteria) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().getPoolEntries(criteria);
    }

    public ElementCatalogResult createPool(Pool pool) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().createPool(pool);
    }

    public ElementCatalogResult updatePool(Pool pool) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().updatePool(pool);
    }

    public ElementCatalogResult destroyPool(String poolID) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().destroyPool(poolID);
    }

    public ElementCatalogResult addToPool(String poolID, String[] elementIDs) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().addToPool(poolID, elementIDs);
    }

    public ElementCatalogResult removeFromPool(String poolID, String[] elementIDs)
        throws MalformedURLException, SOAPException
    {
        return ServerStore.get().removeFromPool(poolID, elementIDs);
    }

    public ElementCatalogResult getElementsFromPool(String poolID) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().getElementsFromPool(poolID);
    }

    /** With available false: the pool's volumes that services use (their users list SERVICES). */
    public ElementCatalogResult getElementsFromPool(String poolID, boolean available)
        throws MalformedURLException, SOAPException
    {
        return ServerStore.get().getElementsFromPool(poolID, available);
    }
}
