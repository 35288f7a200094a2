/*
 * Holds one lazily built configuration object for the RM console. Construction reads the user,
 * password, host and HTTPS port from MDMConfiguration and opens six proxies with those same
 * settings. Copy rules are fetched once from the RepMgrClient proxy and cached; copy type names
 * and continuous sequences are derived from that cache. setDevices loads ESS and SVC attribute
 * tables from a service node, and attribute lookups return null until it has run. getCopyRule
 * searches only rules already cached, so getCopyRules is expected to have run first.
 */
package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.management.ec.proxy.GroupAndPoolProviderProxy;
import com.ibm.storage.management.ec.proxy.ServiceProviderProxy;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.dm.MDMConfiguration;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.GetCopyRulesResult;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.base.policy.Sequence;
import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.TWGString;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import proxy.soap.ibm.mdm.ProxyException;
import proxy.soap.ibm.storage.hw.HardwareProxy;

/**
 * This class is used as a singleton for information that will be shared through the RM-Console.
 * 
 */
public class RMConfig
{
    /**
     * Built on the first getInstance call and cleared by delete, so the next getInstance re-reads
     * configuration and rebuilds every proxy and cache.
     */
    private static RMConfig      m_instance;
    /**
     * Created when the class loads; delete does not reset it.
     */
    private static RMPkg         m_pkg       = new RMPkg();

    /**
     * Returns the RM-Console singleton
     * 
     * @return RMConfig
     * @throws RMConsoleException
     */
    public static RMConfig getInstance() throws RMConsoleException
    {
        // If init throws, m_instance stays null and the next call tries to construct again.
        if (m_instance == null)
        {
            m_instance = new RMConfig();
        }
        return m_instance;
    }

    /**
     * Removes the reference to the current RMConfig reference
     */
    public static void delete()
    {
        // Dropping the instance also drops the cached rules, copy types and device tables held in
        // its fields.
        m_instance = null;
    }

    /**
     * One attribute Hashtable per ESS or SVC managed object, loaded only by the first setDevices
     * call.
     */
    private ArrayList m_deviceList;
    private ElementProviderProxy m_epProxy;

    private GroupAndPoolProviderProxy m_gpProxy;

    private HardwareProxy m_essHwProxy;
    private HardwareProxy m_svcHwProxy;

    /**
     * ESS attribute tables keyed by the text between the first and last hyphen of MDM.VPD; SVC
     * tables are keyed by the IBMTSSVC_Cluster.Name:IP value.
     */
    private Hashtable m_ess;
    private Hashtable m_propHash;
    private Hashtable m_svc;
    private RepMgrClient m_rmProxy;
    private ServiceNode m_node;
    private ServiceProviderProxy m_spProxy;
    
    private void setAttributes()
    {
    }

    /**
     * This will return the attributes for the given name.  This will handle both ESS and SVC attributes
     * @param name
     * @return
     */
    public Hashtable getAttributes(String name)
    {
        Hashtable hash = null;
        // A name with neither prefix returns null, which getDeviceName treats as not found.
        if (name.startsWith("ESS"))
        {
            hash = getESSAttributes(name);
        }
        else if (name.startsWith("SVC"))
        {
            hash = getSVCAttributes(name);
        }
        return hash;
    }

    /**
     * This will return the most current CopyRules for the given name.
     * @param name
     * @return
     */
    public CopyRules getCopyRule(String name)
    {
        // Linear scan of the cached rules; the first rule whose name matches is returned, and null
        // if none matches.
        for (int i = 0; i < m_rules.length; i++)
        {
            if (name.equals(m_rules[i].getName()))
            {
                return m_rules[i];
            }
        }
        return null;
    }

    /**
     * This will return all of the available CopyRules
     * @return 
     * @throws RMConsoleException
     */
    public CopyRules[] getCopyRules() throws RMConsoleException
    {
        // The result is cached only after a successful fetch, so a failed call leaves m_rules null
        // and a later call queries again.
        if (m_rules == null)
        {
            RepMgrClient client = getRMClientProxy();
            try
            {
                GetCopyRulesResult result = client.getAvailableCopyRules();
                CmdResult[] results = result.getResults();
                // With no detail results the rules are accepted whatever the message key; with
                // detail results they are accepted only when the key is IWNR1062I.
                if (results != null && results.length > 0)
                {
                    if (!result.getMsgKey().equals("IWNR1062I"))
                    {
                        throw new RMConsoleException(result, results); //there were errors, notthe key that allows the query to continue
                    }

                }
                m_rules = result.getRules();
                return m_rules;
            }
            catch (Exception e)
            {
                // The RMConsoleException thrown inside the try lands in this catch, so it is
                // rethrown unchanged rather than converted; other exceptions are logged and
                // converted by RMUtilities.
                if (e instanceof RMConsoleException)
                {    
                    throw (RMConsoleException) e;
                }
                ConsoleLog.logDebug( RMPkg.LOG_ID, this, "getCopyRules", e);
                throw RMUtilities.getProxyException(e, this.getClass().getName(), "getCopyRules");   
            }
        }
        else
        {
            return m_rules;
        }
    }
 
    /**
     * This will return the names of the copy types.
     * @return
     * @throws RMConsoleException
     */
    public String[] getCopyTypes() throws RMConsoleException
    {
        // Names are taken in the same order as the cached rules and computed only once.
        if (m_copyTypes == null)
        {
            CopyRules[] rules = getCopyRules();
            String[] r = new String[rules.length];
            for (int i = 0; i < rules.length; i++)
            {
                r[i] = rules[i].getName();
            }
            m_copyTypes = r;
        }
        return m_copyTypes;
    }

    /**
     * This will discover the name of the MO given the VPD.
     * @param name
     * @return
     */
    public String getDeviceName(String name)
    {
        String displayName = null;
        Hashtable hashtable = getAttributes(name);
        // Found with no MO.name yields null; not found yields the input name itself, so the caller
        // still gets a displayable string.
        if (hashtable != null)
        {
            TWGString s = (TWGString) hashtable.get("MO.name");
            if (s != null)
            {
                displayName = s.getValue();
            }    
        }
        else
        {
            ConsoleLog.logDebug( RMPkg.LOG_ID, this, "getDeviceName", name + " could not be found in Director.");
            displayName = name;
        }
        return displayName;
    }

    
    /**
     * The node is stored on every call, but the device tables are built only on the first call;
     * later calls with another node do not reload them.
     */
    public void setDevices(ServiceNode node)
    {
        m_node = node;
        if (m_deviceList == null)
        {
            m_deviceList = MDMConfiguration.getAllMOAttributes(
                    node, new String[] {"ESS", 
                    		"SVC"});
            // If no attributes come back, m_ess and m_svc stay null and every attribute lookup
            // returns null.
            if (m_deviceList != null){
                //create two separate hashtables for each type of device to quickly get the attributes requested.
                //NOTE: If the device IDs for each type are the same, this will have to be changed.
                m_ess = new Hashtable();
                m_svc = new Hashtable();
                for (int i = 0; i < m_deviceList.size(); i++)
                {
                    String sName;
                    Hashtable hash = (Hashtable) m_deviceList.get(i);
                    TWGString s = (TWGString) hash.get("MDM.DMTypeString");
                    if (s.getValue().equals("ESS"))
                    {
                    	TWGString name = (TWGString) hash.get("MDM.VPD");
                        sName = name.getValue();
                        // Example: a VPD of "A-12345-B" gives the key "12345".
                        sName = sName.substring(sName.indexOf("-") + 1, sName.lastIndexOf("-"));
                        m_ess.put(sName, hash);
                    }
                    else if (s.getValue().equals("SVC"))
                    {
                    	TWGString name = (TWGString) hash.get("IBMTSSVC_Cluster.Name:IP");
                        sName = name.getValue();
                        m_svc.put(sName, hash);
                    }
                }
            }
        }
    }

    public ElementProviderProxy getEPProxy()
    {
        return m_epProxy;
    }

    public Hashtable getESSAttributes(String name)
    {
        String search = "";
        // BOX is checked first. For "ESS.BOX.12345", indexOf gives 4, and 4+3+1 = 8 gives the key
        // "12345". If neither marker appears past the start, search is empty and the key is the
        // name minus its first character.
        if (name.indexOf("BOX") > 0)
        {
            search = "BOX";
        }
        else if (name.indexOf("VOL") > 0)
        {
            search = "VOL";
        }
        String key = name.substring(name.indexOf(search) + search.length() + 1);
        // This tests the whole name again, so any name containing VOL has its key cut at the first
        // colon: "ESS.VOL.12345:0001" gives "12345".
        if (name.indexOf("VOL") > 0)
        {
            key = key.substring(0, key.indexOf(":"));
        }
        if (m_ess == null)
        {
            return null;
        }
        else
        {    
            return (Hashtable) m_ess.get(key);
        }
    }

    public HardwareProxy getESSHardwareProxy()
    {
        return m_essHwProxy;
    }

    public GroupAndPoolProviderProxy getGPProxy()
    {
        return m_gpProxy;
    }

    public String getHost()
    {
        return m_host;
    }

    public String getPassword()
    {
        return m_password;
    }
    
    public int getPort(){
    	return m_port;
    }

    public String getProperty(String name)
    {
        return (String) m_propHash.get(name);
    }

    public RepMgrClient getRMClientProxy()
    {
        return m_rmProxy;
    }
    public ServiceProviderProxy getSPProxy()
    {
        return m_spProxy;
    }

    /**
     * Uses the same key parsing as getESSAttributes, but looks the key up in the SVC table.
     */
    public Hashtable getSVCAttributes(String name)
    {
        String search = "";
        if (name.indexOf("BOX") > 0)
        {
            search = "BOX";
        }
        else if (name.indexOf("VOL") > 0)
        {
            search = "VOL";
        }
        String key = name.substring(name.indexOf(search) + search.length() + 1);
        if (name.indexOf("VOL") > 0)
        {
            key = key.substring(0, key.indexOf(":"));
        }
        if (m_svc == null)
        {
            return null;
        }
        else
        {    
            return (Hashtable) m_svc.get(key);
        }
    }

    public HardwareProxy getSVCHardwareProxy()
    {
        return m_svcHwProxy;
    }
    /**
     * This will return all of the Sequences that are used for a CONTINUOUS copy type.
     * @return
     * @throws RMConsoleException
     */
    public Sequence[] getSequences() throws RMConsoleException
    {
        // Only rules whose type is exactly "Continuous" contribute. Their sequence values are
        // gathered in Hashtable enumeration order, and an empty array is returned when there are
        // none.
        CopyRules[] rules = getCopyRules();
        ArrayList list = new ArrayList();
        for (int i = 0; i < rules.length; i++)
        {
            if (rules[i].getType().equals("Continuous"))
            {
                Hashtable hash = rules[i].getSequences();
                Enumeration enumeration = hash.keys();
                while (enumeration.hasMoreElements())
                {
                    Object key = enumeration.nextElement();
                    list.add(hash.get(key));
                }
            }
        }
        return (Sequence[]) list.toArray(new Sequence[] {});
    }

    public String getUser()
    {
        return m_userName;
    }

    /**
     * Settings are read before any proxy is built, because every proxy constructor takes them. A
     * ConsoleException while reading is rewrapped with its error key and inserts.
     */
    private void init() throws RMConsoleException
    {
        try
        {
            m_userName = MDMConfiguration.getProperty("MDM.SuperUserID");
            m_password = MDMConfiguration.getProperty("MDM.SuperUserPassword");
            m_host = MDMConfiguration.getProperty("MDM.RM.HostName");
            m_port = Integer.parseInt(MDMConfiguration.getProperty("MDM.HTTPSPort"));
        }
        catch (ConsoleException e)
        {
            throw new RMConsoleException(e);
        }
        try
        {
            // All six proxies share one host, port and credential set; the two hardware proxies
            // differ only in their type string. A ProxyException from any of them aborts init, is
            // logged, and is rethrown under the key PROXY_EXP with the exception text as insert.
            m_epProxy = new ElementProviderProxy(getHost(), getPort(), getUser(), getPassword());
            m_gpProxy = new GroupAndPoolProviderProxy(getHost(), getPort(), getUser(), getPassword());
            m_rmProxy = new RepMgrClient(getHost(), getPort(), getUser(), getPassword());
            m_spProxy = new ServiceProviderProxy(getHost(), getPort(), getUser(), getPassword());
            m_essHwProxy = new HardwareProxy("ESS", getHost(), getPort(), getUser(), getPassword());
            m_svcHwProxy = new HardwareProxy("SVC", getHost(), getPort(), getUser(), getPassword());

        }
        catch (ProxyException e)
        {
            ConsoleLog.logDebug( RMPkg.LOG_ID, this, "init",e);
            throw new RMConsoleException("PROXY_EXP", new String[] {e.toString()});
        }

    }

    /**
     * Private, so instances come only from getInstance.
     */
    private RMConfig() throws RMConsoleException
    {
        init();
    }
    /**
     * Empty until init replaces it with the configured host name.
     */
    private String m_host = "";
    private String m_password;
    private String m_userName;

    private String[] m_copyTypes;
    private CopyRules[] m_rules;

    private int m_port;

	/**
	 * @return the package for the RM-Console
	 */
	public static RMPkg getPackage() {
		// RMConsoleException uses this shared package object to obtain its message resource
		// bundle.
		return m_pkg;
	}
}
