/* Stand-in for the SOAP client layer's proxy exception: a proxy cannot be set up for the server address given. */
package proxy.soap.ibm.mdm;

public class ProxyException extends Exception
{
    public ProxyException(String message)
    {
        super(message);
    }

    /**
     * Stand-in internal: refuses a server address no proxy can be set up for (no host, bad port).
     */
    public static void checkAddress(String host, int port) throws ProxyException
    {
        if (host == null || host.trim().length() == 0 || port <= 0 || port > 65535)
        {
            throw new ProxyException("No server at host '" + host + "', port " + port);
        }
    }
}
