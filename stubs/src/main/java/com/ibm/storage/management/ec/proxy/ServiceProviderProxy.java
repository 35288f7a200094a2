/* Stand-in for the SOAP client of the server's service provider (sessions are services): answers from the stand-in store. */
package com.ibm.storage.management.ec.proxy;

import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.common.ServerStore;

import java.net.MalformedURLException;
import java.util.Hashtable;

import org.apache.soap.SOAPException;

import proxy.soap.ibm.mdm.ProxyException;

public class ServiceProviderProxy
{
    public ServiceProviderProxy(String host, int port, String user, String password) throws ProxyException
    {
        ProxyException.checkAddress(host, port);
    }

    /** Criteria values are String[]: serviceType, serviceName; any other attribute is refused. */
    public ElementCatalogResult getServices(Hashtable criteria) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().getServices(criteria);
    }

    public ElementCatalogResult getServicesForGroup(String groupID) throws MalformedURLException, SOAPException
    {
        return ServerStore.get().getServicesForGroup(groupID);
    }
}
