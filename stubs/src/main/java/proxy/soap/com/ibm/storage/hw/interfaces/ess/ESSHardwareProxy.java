/* Stand-in for the SOAP client of the server's ESS hardware interface: answers from the stand-in store. */
package proxy.soap.com.ibm.storage.hw.interfaces.ess;

import com.ibm.storage.hw.common.ess.ESSVolumeIdentification;
import com.ibm.storage.hw.results.ess.VolumeStateResult;
import com.ibm.storage.mdm.common.ServerStore;

import org.apache.soap.SOAPException;

import proxy.soap.ibm.mdm.ProxyException;

public class ESSHardwareProxy
{
    public ESSHardwareProxy(String host, int port, String user, String password) throws ProxyException
    {
        ProxyException.checkAddress(host, port);
    }

    /** The volumes with the copy relationships of their established pairs; forceUpdate changes nothing here. */
    public VolumeStateResult getVolumeState(ESSVolumeIdentification[] volumes, boolean forceUpdate) throws SOAPException
    {
        return ServerStore.get().getVolumeState(volumes);
    }
}
