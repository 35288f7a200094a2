/* Stand-in for the SOAP client of the server's element catalog (devices, LSS/IO groups, volumes): answers from the stand-in store. */
package com.ibm.storage.management.ec.proxy;

import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.common.ServerStore;

import java.net.MalformedURLException;
import java.util.Hashtable;

import org.apache.soap.SOAPException;

import proxy.soap.ibm.mdm.ProxyException;

public class ElementProviderProxy
{
    public ElementProviderProxy(String host, int port, String user, String password) throws ProxyException
    {
        ProxyException.checkAddress(host, port);
    }

    /**
     * Criteria (String values, % wildcard): elementID, baseType (BOX, LSS, IOGROUP, VOL),
     * specificType (ESS, SVC), parentID, SUPER_PARENTID (the parent's parent).
     */
    public ElementCatalogResult getElement(Hashtable criteria) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().getElement(criteria);
    }
}
