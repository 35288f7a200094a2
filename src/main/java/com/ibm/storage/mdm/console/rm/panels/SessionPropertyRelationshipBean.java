/*
 * Loads and serves the rows of a four-column relationships table for one volume. loadFromStore
 * looks the volume up in the element catalog, and only for an element of specific type "ESS" reads
 * its copy relationships from the ESS hardware proxy. Each row holds the source, the target, a
 * localized copy-type label and a session or service name; source and target first pass through
 * fixElementName to resolve catalog IDs. The table getters used by the panel framework read the
 * array that loadFromStore builds, so loadFromStore must run first. save, load and verification do
 * nothing.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.hw.common.Relationship;
import com.ibm.storage.hw.common.StorageIdentification;
import com.ibm.storage.hw.common.ess.ESSVolumeIdentification;
import com.ibm.storage.hw.results.ess.VolumeStateResult;
import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.common.Service;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.management.ec.proxy.GroupAndPoolProviderProxy;
import com.ibm.storage.management.ec.proxy.ServiceProviderProxy;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import proxy.soap.com.ibm.storage.hw.interfaces.ess.ESSHardwareProxy;

public class SessionPropertyRelationshipBean extends RMPanelBean {
	/**
	 * Catalog element ID given at construction; loadFromStore queries the catalog with it and also
	 * copies it into m_sVolumeID.
	 */
	private String m_id;
	private String m_sVolumeID;
	private ColumnDescriptor[] m_cdRelationshipsTableStructure;
	private int[] m_iRelationshipsTableSelection;
	private ItemDescriptor[][] m_idRelationshipsTable;
	/**
	 * Chooses how column 3 is filled: true looks up the Replication Manager service for the
	 * source's group, false reads the first SERVICES user of the volume.
	 */
	private boolean m_isSource;
	/**
	 * Running counter for ItemDescriptor IDs, four per row. It is only ever incremented, so IDs
	 * stay distinct within this bean across reloads.
	 */
	private int m_cnt;
    public SessionPropertyRelationshipBean(String id, boolean isSource) {
        String method = "SessionPropertyRelationshipBean";
        Enter(method);
        m_id = id;
        m_isSource = isSource;
        Exit(method);
    }
	public Capabilities getCapabilities() {
		return null;
	}

    public void setRelationshipsTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException {
        m_idRelationshipsTable[index] = items;
    }

	public ItemDescriptor[] getRelationshipsTableRowAt(int index) {
		return m_idRelationshipsTable[index];
	}

	public int getRelationshipsTableRowCount() {
		// Throws NullPointerException until loadFromStore has assigned the table; a non-ESS
		// element or a volume with no state yields zero rows.
		return m_idRelationshipsTable.length;
	}
	public int getRelationshipsTableRowStatus()
	{
		return 3;
	}

	public ColumnDescriptor[] getRelationshipsTableRowStructure()
	{
		return m_cdRelationshipsTableStructure;
	}

    public void setRelationshipsTableSelection(int[] selected) throws IllegalUserDataException {
        m_iRelationshipsTableSelection = selected;
    }

	public int[] getRelationshipsTableSelection() {
		return m_iRelationshipsTableSelection;
	}

    public void setVolumeID(String volumeID) throws IllegalUserDataException {
        m_sVolumeID = volumeID;
    }

	public String getVolumeID() {
		return m_sVolumeID;
	}
	/**
	 * Resolves a name containing "-1" by replacing its first occurrence with the wildcard "%" and
	 * asking the element catalog for a matching elementID. For example, "AB-1CD" is queried as
	 * "AB%CD", and the first returned element's ID is used. The name comes back unchanged when it
	 * has no "-1", when the query throws, or when nothing is found.
	 */
	public String fixElementName(String name, RMConfig config)
	{
		String method = "fixElementName";
		Enter(method);
		Debug(method, "arg: " + name);
		int index = name.indexOf("-1");
		if (index == -1)
			return name;
		String firstHalf = name.substring(0, index);
		// index + 2 skips both characters of "-1".
		String secondHalf = name.substring(index + 2, name.length());
		String queryString = firstHalf + "%" + secondHalf;
		Hashtable elemHash = new Hashtable ();
		elemHash.put("elementID", queryString);
		ElementProviderProxy epp = config.getEPProxy();
		ElementCatalogResult cRes = null;
		try
		{
			cRes = epp.getElement(elemHash);
		}
		catch (Exception e) {
			Debug (method, e);
			return name;
		}
        Entity entity[] = null;
		if (cRes != null) {
			entity = cRes.getEntities();
			Element vol = null;
			if (entity == null || entity.length == 0) 
			{
				Debug(method, "nothing in entity");
				return name;
			}
			// Only the first match is used when the pattern matches several elements.
			vol = (Element)entity[0];
			Exit(method);
			return vol.getElementID();
		}
		else
		{
			Debug(method, "could not retrieve element");
			return name;
		}
	}
	public void load() {
	}

	public void loadFromStore() throws RMConsoleException{
		String method = "loadFromStore";
		Enter(method);
		// After a load the volume ID always mirrors the constructor's id, overwriting any value
		// set through setVolumeID.
		m_sVolumeID = m_id;
		try 
		{
			RMConfig config = RMConfig.getInstance();			
			ElementProviderProxy epp = config.getEPProxy();
			Hashtable elemHash = new Hashtable ();
			elemHash.put("elementID", m_id);
			ElementCatalogResult cRes = epp.getElement(elemHash);
	        Entity entity[] = cRes.getEntities();			
	        // Assumes the catalog returns at least one entity; an empty or null result surfaces as
	        // the PROXY_EXP exception below.
	        Element vol = (Element)entity[0];			
	        if (vol.getSpecificType().equals("ESS"))
			{
				ESSHardwareProxy essProxy =
                new ESSHardwareProxy(config.getHost(),
                                     config.getPort(),
                                     config.getUser(),
                                     config.getPassword());
				ESSVolumeIdentification vId = new ESSVolumeIdentification(m_id);
				boolean forceUpdate = false;
				VolumeStateResult volumeStateResult =
					essProxy.getVolumeState(new ESSVolumeIdentification[]{vId}, forceUpdate);
			    ESSVolumeIdentification[] volumes = volumeStateResult.getTheVolumes();
				if (volumes.length == 0)
				{
					Debug(method, "secondaryRes.length == 0 indicates no volumes");
					m_idRelationshipsTable = new ItemDescriptor[0][0];
					return;
				}
				// Only the first returned volume's relationships are listed, one table row each.
				List relationships = volumes[0].getRelationships();
				GroupAndPoolProviderProxy gap = RMConfig.getInstance().getGPProxy();
				ServiceProviderProxy spp = new ServiceProviderProxy(config.getHost(),
				                                                config.getPort(),
				                                                config.getUser(),
				                                                config.getPassword());
				// Every row gets four cells, and each branch below fills column 3, so no cell is
				// left null.
				m_idRelationshipsTable = new ItemDescriptor[relationships.size()][4];
				int i = 0;
				for (i = 0; i < relationships.size(); i++)
				{
					Relationship r = (Relationship)relationships.get(i);
					String src = fixElementName(((StorageIdentification)r.getSource()).toString(), config);
					String tgt = fixElementName(((StorageIdentification)r.getTarget()).toString(), config); 
		            m_idRelationshipsTable[i][0] = new ItemDescriptor(String.valueOf(m_cnt++), src);
                    m_idRelationshipsTable[i][1] = new ItemDescriptor(String.valueOf(m_cnt++), tgt);
					String displayCopyType;
					// Copy types 2 and 3 share the ContinuousSynch label, and 4 and 5 share
					// PointInTime; any other value shows the unknown label. All labels come from
					// the resource package for the default locale.
					switch (r.getCopyType())
					{
						case 2:
							displayCopyType = getPackage().getString(Locale.getDefault(), "ContinuousSynch");
							break;
						case 3:
							displayCopyType = getPackage().getString(Locale.getDefault(), "ContinuousSynch");
							break;
						case 4:
							displayCopyType = getPackage().getString(Locale.getDefault(), "PointInTime");
							break;
						case 5:
							displayCopyType = getPackage().getString(Locale.getDefault(), "PointInTime");
							break;
						default:
							displayCopyType = getPackage().getString(Locale.getDefault(), "SESSION_PROPERTIES_UNKNOWN");
							break;
					}
					m_idRelationshipsTable[i][2] = new ItemDescriptor(String.valueOf(m_cnt++), displayCopyType);
					if (m_isSource)
					{
						// Source mode: the first group containing the source volume leads to its
						// services, and the first service of type "Replication Manager" supplies
						// the name.
						ElementCatalogResult gRes = gap.getGroups(src);
		                Entity gEntities[] = gRes.getEntities();
		                Group g = null;
		                Service s = null;
		                // A null or empty group or service list throws inside this try; the catch
		                // leaves s null, so the cell falls back to an empty string.
		                try {
			                if (gEntities == null || gEntities.length == 0) {
			                    Debug(method, "gEntities is empty");
								m_idRelationshipsTable[i][3] = 	new ItemDescriptor(String.valueOf(m_cnt++), "");
			                }
			                g = (Group)gEntities[0];
			                ElementCatalogResult sRes = spp.getServicesForGroup(g.getGroupID());
			                Entity sEntities[] = sRes.getEntities();
			                for (int j = 0; j < sEntities.length; j++)
			                {
			                	Service service = (Service)sEntities[j];
			                	if (service.getServiceType().equals("Replication Manager"))
			                	{
					                s = (Service)sEntities[j];
					                break;
			                	}
			                }
		                }
		                catch (NullPointerException npe) {
			                Debug(method, npe);
		                }
		                catch (ArrayIndexOutOfBoundsException ae) {
			                Debug(method, ae);
		                }
		                if (s == null) 
		                {        		
		                    Debug(method, "Error= service == null");
							m_idRelationshipsTable[i][3] = 	new ItemDescriptor(String.valueOf(m_cnt++), "");		                    
		                }
						else
							m_idRelationshipsTable[i][3] = 	new ItemDescriptor(String.valueOf(m_cnt++), s.getServiceName());
					}
					else
					{
						String sessionName = "";
						// Target mode: a volume is looked up only when it is marked unavailable.
						// Its users table's "SERVICES" entry, when present, is taken as a Vector
						// whose first element is the session name.
						if (vol.getIsAvailable() == false)
						{
							Hashtable users = vol.getListofUsers();
					        Object servRes = users.get("SERVICES");
					        try {
					        	if (servRes != null)
					        	{
						        	Vector serviceNames = (Vector) servRes;
						            if (serviceNames != null && serviceNames.size() >= 1) {
						            	sessionName = (String)serviceNames.elementAt(0);
						            }
					        	}
					        }
					        catch (NullPointerException npe) {
					            Debug(method, npe);
								m_idRelationshipsTable[i][3] = 	new ItemDescriptor(String.valueOf(m_cnt++), "");		                    
					        }
					        catch (ArrayIndexOutOfBoundsException ae) {
					            Debug(method, ae);
								m_idRelationshipsTable[i][3] = 	new ItemDescriptor(String.valueOf(m_cnt++), "");
					        }
							// This assignment also runs after either catch, so the final cell
							// holds sessionName, which is empty if nothing was found.
							m_idRelationshipsTable[i][3] = new ItemDescriptor(String.valueOf(m_cnt++), sessionName);
						}
						else
						{
							Debug(method, "volume should have getIsAvailable == true, but doesn't");
							m_idRelationshipsTable[i][3] = new ItemDescriptor(String.valueOf(m_cnt++), "");	
						}
					}
				}
			}
			else
				m_idRelationshipsTable = new ItemDescriptor[0][0];
		}
		catch (Exception e)
		{
			// Any failure from the catalog, hardware or service proxies, including bad casts and
			// empty results, is wrapped with the exception's text under the PROXY_EXP key.
			throw new RMConsoleException("PROXY_EXP", new String[] { e.toString() });
		}
		
		Exit(method);
	}

	public void save() {
	}
	public void saveToStore() {
	}

	public void verifyChanges() throws IllegalUserDataException {
	}
}
