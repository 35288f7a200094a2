/* Stand-in for the SOAP client of the server's hardware layer for one device type: answers from the stand-in store. */
package proxy.soap.ibm.storage.hw;

import com.ibm.storage.hw.results.GenericPathStateResult;
import com.ibm.storage.mdm.common.ServerStore;

import org.apache.soap.SOAPException;

import proxy.soap.ibm.mdm.ProxyException;

public class HardwareProxy
{
    private String m_deviceType;

    /**
     * @param deviceType ESS or SVC
     */
    public HardwareProxy(String deviceType, String host, int port, String user, String password) throws ProxyException
    {
        ProxyException.checkAddress(host, port);
        m_deviceType = deviceType;
    }

    /** The paths whose source belongs to this proxy's device type; none gives an empty array. */
    public GenericPathStateResult queryAllGenericPaths() throws SOAPException
    {
        return ServerStore.get().queryAllGenericPaths(m_deviceType);
    }
}
