package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.mdm.console.cmn.ConsoleLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * RM2 GUI device class where devices are treated like a group of elements. A
 * generic representation of a device used by the UI. Child classes should
 * specify any specific devices and the request types used. The methods overide
 * the abstract UIElement class methods.
 */
public abstract class UIDevice extends UIElement implements RMConstants {

	private String m_name;
	private String m_type;
	private String m_displayName;
	/**
	 * Maps each LSS name to an ArrayList of UIVolume. Entries are added or replaced, never
	 * removed.
	 */
	private Hashtable m_volumes = new Hashtable();
	private Element[] m_lss;
	private String[] m_lssNames;
	private Hashtable m_moAttributes;
	/**
	 * Set on first use in processDevices and reused by later log calls.
	 */
	static Class uiDeviceClass;
	

	/**
	 * Create a device
	 */
	public UIDevice(String name, String type) {
		// There is no server element, so getElement() returns null and the display name is
		// computed on first request.
		super(null);
		m_name = name;
		m_type = type;
	}

	/**
	 * Create a device from an element obtained from the server.
	 */
	public UIDevice(Element e) throws RMConsoleException {
		super(e);
		m_name = e.getElementID();
		m_type = e.getSpecificType();
		
		// A failing config lookup propagates out of this constructor.
		setDisplayName();
	}


	/**
	 * Give a name, get the specified element
	 * @param elementID Name of an element
	 * @throws RMConsoleException
	 * 
	 * @return the device with the given elementID, if found
	 */
	public static UIDevice[] getDevice(ElementProviderProxy proxy, 
			String elementID) throws RMConsoleException {
		
		Hashtable hash = new Hashtable();
		
		hash.put("elementID", elementID);		
		
		// processDevices throws rather than returning an empty array.
		return processDevices(sendRequest(proxy, hash), proxy);
	}

	/**
	 * Get a list of devices based on the ESS/SAN device type.
	 * 
	 * @param proxy
	 * @param type Device type (ESS or SAN)
	 * @throws RMConsoleException
	 * 
	 * @return List of devices with the given type
	 */
	public static UIDevice[] getDeviceByType(ElementProviderProxy proxy, String type)
			throws RMConsoleException {
		Hashtable hash = new Hashtable();
		
		hash.put("specificType", type); 
		hash.put("baseType", "BOX");
		return processDevices(sendRequest(proxy, hash), proxy);
	}

	/**
	 * Get a list of devices
	 * @throws RMConsoleException
	 * 
	 * @return List of devices
	 */
	public static UIDevice[] getDevices(ElementProviderProxy proxy) throws RMConsoleException {
		Hashtable hash = new Hashtable();
		
		hash.put("baseType", "BOX");
		return processDevices(sendRequest(proxy, hash), proxy);
	}

	/**
	 * Provide an array of devices so that I can continue with the UI while the
	 * server is down
	 */
	public static UIDevice[] getDummyDevices(String type) {
		UIDevice[] d;
		
		// Both dummies are UIESS whatever the type, named type+"0" and type+"1".
		d = new UIDevice[2];
		d[0] = new UIESS(type + "0", type);
		d[1] = new UIESS(type + "1", type);
		return d;
	}

	/**
	 * Get the volume elements of the device.
	 * 
	 * The volume results are grouped by LSS in the hashtable map m_volumes.
	 * 
	 * @throws RMConsoleException 
	 */
	public void getAllVolumeElements() throws RMConsoleException {
		UIVolume[] volumes = UIVolume.getVolumes( getECProxy(),  this);
		Hashtable map = new Hashtable();
		ArrayList lssNames = new ArrayList();
		
		for (int i = 0; i < volumes.length; i++) {
			String name = volumes[i].getLSSName();
			// Volumes are grouped in a fresh map that then replaces the lists of its LSS names in
			// m_volumes. lssNames records the LSS names in order of first appearance.
			ArrayList list = (ArrayList) map.get(name);
			
			if (list == null) {
				list = new ArrayList();
				list.add(volumes[i]);
				map.put(volumes[i].getLSSName(), list);
				lssNames.add(name);
			} else {
				list.add(volumes[i]);				
			}
		}
		m_volumes.putAll(map);
		m_lssNames = (String[]) lssNames.toArray(new String[0]);
	}

	/**
	 * Get the display name of the device for the UI
	 * 
	 * @return The device display name
	 */
	public String getDisplayName() {
		// Computed once. If the config lookup throws, the name still comes from the element ID.
		if (m_displayName == null) {
			try {
				setDisplayName();				
			} catch (RMConsoleException rce) {
				m_displayName = RMUtilities.getDeviceDisplayName(getName()); 
			}
			
			if (m_displayName == null) {
				m_displayName = RMUtilities.getDeviceDisplayName(getName()); 
			}
		}
		
		return m_displayName;
	}

	/**
	 * Get some volumes to provide serviceability when the server is down
	 */
	public UIVolume[] getDummyVolumes(String deviceType) {
		UIVolume[] list = new UIVolume[2];
		UIVolume vol = new UIVolume();
		
		vol.setID("1");
		vol.setDeviceID(getName());
		vol.setDeviceType(deviceType);
		vol.setSize("40");
		list[0] = vol;
		
		vol = new UIVolume();
		vol.setID("2");
		vol.setDeviceID(getName());
		vol.setDeviceType(deviceType);
		vol.setSize("40");
		list[1] = vol;
		return list;
	}

	/**
	 * Used to set the parent relationship for the specific volume type.
	 */
	public abstract String getVolumeParentType();

	/**
	 * Get all LSS Elements for the storage device.
	 * 
	 * @throws RMConsoleException
	 */
	public void getLSSElements() throws RMConsoleException {

		// Queried only once. If the server returns nothing, m_lss stays null and getLSSNames
		// returns an empty array.
		if (m_lss == null) {
			Hashtable hash = new Hashtable();
			
			hash.put("parentID", getName());
			hash.put("baseType", getVolumeParentType());
			
			Entity[] entities = sendRequest(getECProxy(), hash);
			
			m_lss = null;
			if ((entities != null) && (entities.length > 0)) {
				ArrayList list = new ArrayList();
				
				for (int i = 0; i < entities.length; i++) {
					list.add((Element) entities[i]);
				}
				m_lss = (Element[]) list.toArray(new Element[0]);
				return;
			} 
		} else {
			return;
		}
	}

	/**
	 * Get LSS elements for the storage device.
	 */

	public String[] getLSSNames() {

		// Names are cached on the first call made after the LSS elements are loaded.
		if (m_lss == null) {
			return new String[0];
		} else {
			if (m_lssNames == null) {
				String[] lss = new String[m_lss.length];
				for (int i = 0; i < lss.length; i++) {
					lss[i] = m_lss[i].getElementID();
				}
				m_lssNames = lss;
				return lss;
			} else {
				return m_lssNames;
			}
		}
	}

	/**
	 * Get the device name
	 * 
	 * @return The Device name
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Get the device type
	 * 
	 * @return The Device type
	 */
	public String getType() {
		return m_type;
	}

	/**
	 * Get the volume elements of the device.
	 * 
	 * The volume results are grouped by LSS in the hashtable map m_volumes.
	 * 
	 * @throws RMConsoleException
	 */
	public void getVolumeElements() throws RMConsoleException {
		String[] lssNames = getLSSNames();

		for (int i = 0; i < lssNames.length; i++) {
			String key;
			key = lssNames[i];
			UIVolume[] vols = UIVolume.getVolumes( getECProxy(),  this, lssNames[i]);

			if (vols != null) {
				// Any earlier list for this LSS is replaced.
				m_volumes.put(key, new ArrayList(Arrays.asList(vols)));
			}
		}

		return;
	}

	public UIVolume[] getVolumeElementsBySuperParent() throws RMConsoleException {
		String[] lssNames = getLSSNames();
		UIVolume[] vols = UIVolume.getVolumesBySuperParent( getECProxy(),  this);

		// initialize the map
		for (int i = 0; i < lssNames.length; i++) {
			// Every known LSS first gets a fresh empty list, so an LSS without volumes maps to an
			// empty array.
			if (lssNames[i] != null) {
				// TODO: Is this line just making sure the LSS is in the hash
				// table when no volumes are returned for that particular LSS?
				m_volumes.put(lssNames[i], new ArrayList());
			}
		}

		if (vols != null && vols.length > 0) {
			for (int i = 0; i < vols.length; i++) {
				UIVolume vol = vols[i];
				ArrayList list = (ArrayList) m_volumes.get(vol
						.getLSSName());
				// A volume whose LSS is not a known key is left out of the map but stays in the
				// returned array.
				if (list != null) {
					list.add(vol);
				} else {
					System.out.println("No lss for: "
							+ vol.getElement().getElementID());
				}
			}
			return vols;
		} else {
			// TODO: Throw an exception
			return new UIVolume[0];
		}
	}

	/**
	 * Get volumes for a given LSS
	 * 
	 * @param lss
	 */
	public UIVolume[] getVolumes(String lss) {
		// lss must already be a key in m_volumes.
		ArrayList list = (ArrayList) m_volumes.get(lss);
		return (UIVolume[]) list.toArray(new UIVolume[list.size()]);
	}
	
	/**
	 * Not supported for devices; returns null.
	 */
	public UIEntity create() throws RMConsoleException {
		return null;
	}

	/**
	 * Not supported for devices; does nothing.
	 */
	public void delete() throws RMConsoleException {
		
	}
	
	/**
	 * Determine if a given LSS has volumes
	 * @param lss
	 * @return true if LSS has volumes
	 */
	public boolean lssHasVolumes(String lss) {
		UIVolume[] vols = getVolumes(lss);
		
		if ((vols != null) && (vols.length >= 1)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * fetch management object attributes from RMConfig cache and set the
	 * display name
	 * @throws RMConsoleException
	 */
	private void setDisplayName() throws RMConsoleException {
		// Only ESS and SVC devices get management-object attributes. Other subclasses keep
		// m_moAttributes null.
		if (this instanceof UIESS) {
			m_moAttributes = RMConfig.getInstance().getESSAttributes(m_name);
		} else if (this instanceof UISVC) {
			m_moAttributes = RMConfig.getInstance().getSVCAttributes(m_name);
		}
		
		m_displayName = RMUtilities.getDeviceDisplayName(getName());
	}
	
	/**
	 * Gets a list of UIDevices that have not failed during their
	 * instantiation and that have at least one volume.
	 * @param entities
	 * @param proxy
	 * @return
	 * @throws RMConsoleException 
	 */
	private static UIDevice[] processDevices(Entity[] entities, 
			ElementProviderProxy proxy)
		throws RMConsoleException {
		
		// Having no entities is an error, not an empty result.
		if ((entities == null) || (entities.length < 1)) {
			throw new RMConsoleException("DEVICE_GET");
		}
		
		UIDevice dev = null;
		int count = 0;
		long total = 0;
		ArrayList list = new ArrayList();
		list.clear();
		for (int i = 0; i < entities.length; i++) {
			long start = System.currentTimeMillis();
			Element e = (Element) entities[i];
			if (e.getSpecificType().equals("ESS")) {
				dev = new UIESS(e);
			} else if (e.getSpecificType().equals("SVC")) {
				dev = new UISVC(e);
			} else {
				ConsoleLog.logDebug(RMPkg.LOG_ID, 
						uiDeviceClass == null ? 
						uiDeviceClass = UIDevice.classForName("com.ibm.storage.mdm.console.rm.UIDevice") 
						: 
						uiDeviceClass, "processDevices", 
						"Type unknown for creating device for type: " 
						+ e.getBaseType());
				dev = null;
			}
			
			// Gets the LSS and its volumes for this device
			if (dev != null) {
				// The proxy must be set first, because getLSSElements and getVolumeElementsBySuperParent read
				// it through getECProxy().
				dev.setECProxy(proxy);
				dev.getLSSElements();
				UIVolume[] vols = dev.getVolumeElementsBySuperParent();
				// Devices without any volumes are left out of the result.
				if (vols != null && vols.length > 0) {
					list.add(dev);
					count++;
				}
			}
			long end = System.currentTimeMillis();
			total += end - start;
		}
		
		// Milliseconds are truncated to whole seconds before averaging: 2500 ms over 3 devices
		// prints 2 seconds with an average of 0.
		total /= 1000;
		long avgTime = count > 0 ? total / count : 0;
		System.out.println("Process "+count+" in: "+total+" seconds, avg in: "+avgTime);
		
		// Throws rather than returning an empty array when no device qualifies.
		if ((list != null) && (list.size() > 0)) {
			return (UIDevice[]) (list.toArray(new UIDevice[0]));
		} else {
			throw new RMConsoleException("ELEMENT_GET");
		}
	}	
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
