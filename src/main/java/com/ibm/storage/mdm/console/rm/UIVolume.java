package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DoubleItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Hashtable;

/**
 * Class to encapsulate the Volume aspects of the EC Elements
 *
 */
public class UIVolume extends UIElement implements RMConstants {
    
    public UIVolume() {
        super(null);
    }
    
    public UIVolume(Element element, UIDevice dev) {
        super(element);
        
        // The device ID stores the device's display name, not its raw ID, so getKey uses the
        // display name.
        m_ID = element.getElementID();
        m_deviceType = dev.getType();
        m_device = dev;
        m_deviceID = dev.getDisplayName();
        m_lssName = element.getParentID();
        m_deviceDisplayName = dev.getDisplayName();
    }
    
    public UIVolume(Element element) throws RMConsoleException {
        super(element);
        
        m_ID = element.getElementID();
        m_lssName = element.getParentID();
        m_deviceType = element.getSpecificType();
        // With no UIDevice, the device ID and display name are both derived from this element's
        // own ID.
        m_deviceID = RMUtilities.getDeviceDisplayName(element.getElementID());
        m_deviceDisplayName = m_deviceID;
    }
    
    /**
     * Method to get display information about the Volumes
     *
     * @param volumes Array of Volumes to be displayed
     *
     * @return ItemDescriptor[][] Returns a matrix of ItemDescriptors
     */
    public static ItemDescriptor[][] getVolumeIDs(UIVolume[] volumes) {
        // Null or empty input gives a zero-row matrix rather than null.
        if ((volumes == null) || (volumes.length < 1)) return new ItemDescriptor[0][];
        ItemDescriptor[][] items = new ItemDescriptor[volumes.length][];
        
        String elementPrefix = "vols" + ID_KEY;
        
        for (int i = 0; i < volumes.length; i++) {
            ItemDescriptor[] item = new ItemDescriptor[6];
            int index = 0;
            
            String id = volumes[i].getID();
            String dev = volumes[i].getDeviceID();
            String lss = volumes[i].getLSSName();
            String volType = volumes[i].getVolumeType();
            double size = volumes[i].getSizeInGB();
            String type = volumes[i].getSizeType();
            
            // Java evaluates the array slot before the right side, so index is already one past
            // the slot here. Keys are therefore 1-based and line up with the column keys from
            // getVolumesIDRowStructure: for row 2 this key is "2.1.vols.ID:" plus the ID.
            item[index++] = new ItemDescriptor(i + "." + index + "." + elementPrefix + id,
            RMUtilities.getVolumeDisplayName(id));
            
            item[index++] = new ItemDescriptor(i + "." + index + "." + elementPrefix + dev,
            dev);
            
            item[index++] = new ItemDescriptor(i + "." + index + "." + elementPrefix + lss,
            RMUtilities.getLSSDisplayName(lss));
            
            item[index++] = new ItemDescriptor(i + "." + index + "." + elementPrefix + volType,
            volType);
            
            item[index++] = new DoubleItemDescriptor(i + "." + index + "." + elementPrefix + size,
            size);
            
            item[index++] = new ItemDescriptor(i + "." + index + "." + elementPrefix + type,
            type);
            
            items[i] = item;
        }
        
        return items;
    }
    
    /*
     * Builds a short volume name from the full volume ID: the "VOL" marker and
     * the character following it are removed, the first "." is replaced with
     * "-", and every ":" is replaced with ".".
     */
    public static String getVolumeShortName (String volName) {
        
        String name = new String(volName);
        int keyIndex = volName.indexOf("VOL");
        // A name without "VOL" gives keyIndex -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException. For "X:VOL:12.34:56", removing "VOL:" gives
        // "X:12.34:56", then the "." step gives "X:12-34:56", and the result is "X.12-34.56".
        name = volName.substring(0,keyIndex) + volName.substring(keyIndex + "VOL".length() + 1);
        int i = name.indexOf(".");
        // A "." at position 0 is left in place; only a later first "." becomes "-".
        if (i > 0)
            name = name.substring(0,i) + "-" + name.substring(i  + 1);
        name = name.replace( ':','.');
        return name;
    }
    
    /**
     * Method to get all the volumes given a set of elements
     *
     * @param elements Array of elements to retrieve volumes from
     *
     * @return UIVolume[] Array of Volumes
     *
     * @exception RMConsoleException
     */
    public static UIVolume[] getVolumes(Element[] elements) throws RMConsoleException {
        // An empty array passes this check and yields an empty array.
        if ((elements == null) || (elements.length < 0)) {
            return null;
        }
        
        UIVolume[] vols = new UIVolume[elements.length];
        for (int i = 0; i < vols.length; i++) {
            // Elements that are not of base type "VOL" leave a null at the same index. The result
            // keeps the input's length, so callers must skip nulls.
            if (elements[i].getBaseType().equals("VOL")) {
                vols[i] = new UIVolume(elements[i]);
            }
        }
        return vols;
    }
    
    public UIEntity create() throws RMConsoleException {
        return null;
    }
    
    public void delete() throws RMConsoleException {}
    
    /**
     * Method to return columns associated with the display volume
     *
     * @param key Prefix key used to build column key along with enum
     * @param pkg RMPkg object
     *
     * @return ColumnDescriptor[]
     */
    public static ColumnDescriptor[] getVolumesIDRowStructure(String key,
    RMPkg pkg) {
        
        int index = -1;
        
        // Column order must match the item order in getVolumeIDs: ID, device, LSS, type, size,
        // size type. Keys run key+"1" to key+"6".
        ColumnDescriptor[] cols = new ColumnDescriptor[6];
        index++;
        cols[index] = new ColumnDescriptor(key + (index+1),
        pkg.getString("VOLUMES_ID"),
        true, 0);
        index++;
        cols[index] = new ColumnDescriptor(key + (index+1),
        pkg.getString("VOLUMES_DEVICE"),
        true, 0);
        index++;
        cols[index] = new ColumnDescriptor(key + (index+1),
        pkg.getString("VOLUMES_LSS"),
        true, 0);
        index++;
        cols[index] = new ColumnDescriptor(key + (index+1),
        pkg.getString("VOLUMES_TYPE"),
        true, 0);
        index++;
        cols[index] = new ColumnDescriptor(key + (index+1),
        pkg.getString("VOLUMES_SIZE"),
        true, 1);
        index++;
        cols[index] = new ColumnDescriptor(key + (index+1),
        pkg.getString("VOLUMES_SIZE_TYPE"),
        true, 0);
        
        // Slot 1 is the device column.
        cols[1].setDefaultWidth(16);
        
        return cols;
    }
    
    // Getters
    public String getDeviceID() {
        return m_deviceID;
    }
    
    /**
     * The attached device's current display name takes precedence over the one captured at
     * construction.
     */
    public String getDeviceIDDisplayName() {
        if (m_device != null) return m_device.getDisplayName();
        
        return m_deviceDisplayName;
    }
    
    public String getDeviceType() {
        return m_deviceType;
    }
    
    public String getID() {
        return m_ID;
    }
    
    /**
     * Method to return a key based on device ID, LSS name, and volume ID
     *
     * @return String
     */
    public String getKey() {
        // Format is "device:lss:volume", joined with ":".
        return getDeviceID() + ":" + getLSSName() + ":" + getID();
    }
    
    /**
     * Method to get the volume size as a string
     *
     * @return String Volume size as a string
     */
    public String getSize() {
        // The element's capacity wins over any value given to setSize. m_size is used only when
        // there is no element.
        if (getElement() != null)
            return "" + (getElement()).getCapacity();
        else
            return m_size;
    }
    
    /**
     * Method to get the volume size in GB
     *
     * @return double Volume size in GB
     */
    public double getSizeInGB() {
        // Without a byte-typed element, the size string is parsed as is. A null or non-numeric
        // value throws.
        if ( (getElement() != null) &&
        (getElement()).getCapacityType().equals(BYTESTRING)) {
            return RMUtilities.convertBytesToGB(getSize());
        } else
            return Double.parseDouble(getSize());
    }
    
    /**
     * Method to get the volume size type - cylinder or GB
     *
     * @return String
     */
    public String getSizeType() {
        if (getElement() != null) {
            // The capacity type drives both the size label here and getVolumeType: "Bytes" means
            // GB and FB, "Cyls" means cylinders and CKD. Any other value gives "".
            String type = (getElement()).getCapacityType();
            if (type.equals(BYTESTRING))
                return getPackage().getString("VOLUMES_SIZE_GB");
            else if (type.equals(CYLSSTRING))
                return getPackage().getString("VOLUMES_SIZE_CYLS");
            else
                return "";
        } else
            return "";
    }
    
    /**
     * Method to get the volume type - CKD or FB
     *
     * @return String
     */
    public String getVolumeType() {
        Element element = getElement();
        if (element == null) return "";
        String type = element.getCapacityType();
        if (type.equals(BYTESTRING))
            return getPackage().getString("VOLUMES_TYPE_FB");
        else if (type.equals(CYLSSTRING))
            return getPackage().getString("VOLUMES_TYPE_CKD");
        else
            return "";
    }
    
    /**
     * Method to get the volumes associated with a device and LSS
     *
     * @param proxy ElementProviderProxy
     * @param dev UIDevice
     * @param lssName Name of the lss to get the volumes for
     *
     * @return UIVolume[]
     *
     * @exception RMConsoleException
     */
    public static UIVolume[] getVolumes(ElementProviderProxy proxy,
    UIDevice dev, String lssName) throws RMConsoleException {
        
        Hashtable htParams;
        htParams = new Hashtable();
        htParams.put("parentID", lssName);
        htParams.put("baseType", "VOL");
        return getVolumes(proxy, htParams, dev);
    }
    
    /**
     * Method to get the volumes for a device
     *
     * @param proxy ElementProviderProxy
     * @param dev UIDevice
     *
     * @return UIVolume[]
     *
     * @exception RMConsoleException
     */
    public static UIVolume[] getVolumes(ElementProviderProxy proxy,
    UIDevice dev) throws RMConsoleException {
        
        Hashtable htParams;
        htParams = new Hashtable();
        htParams.put("baseType", "VOL");
        String lssName = dev.getElement().getElementID();
        // The slice keeps the last ":" itself, so "A:B:C1" gives ":C1" and then, on an ESS,
        // type + ":LSS:C1%". An ID with no ":" makes the start index -1 and throws.
        lssName = lssName.substring(lssName.lastIndexOf(":"));
        lssName = dev.getType() + ":" + dev.getVolumeParentType() + lssName + "%";
        System.out.println("ID: " + lssName);
        htParams.put("parentID", lssName);
        
        return getVolumes(proxy, htParams, dev);
    }
    
    /**
     * Method to get Volumes for a device using super transaction
     *
     * @param proxy ElementProviderProxy
     * @param dev UIDevice
     *
     * @return UIVolume[]
     *
     * @exception RMConsoleException
     */
    public static UIVolume[] getVolumesBySuperParent(ElementProviderProxy proxy,
    UIDevice dev) throws RMConsoleException {
        
        Hashtable htParams;
        htParams = new Hashtable();
        // The query is keyed by the device element ID, not by an LSS name.
        htParams.put("SUPER_PARENTID", dev.getElement().getElementID());
        htParams.put("baseType", "VOL");
        return getVolumes(proxy, htParams, dev);
    }
    
    // Setters
    public void setDeviceID(String id) {
        m_deviceID = id;
    }
    
    public void setDeviceType(String type) {
        m_deviceType = type;
    }
    
    public String getDisplayName() {
        // The name is computed once and cached, so a later setID does not change it.
        if (m_displayName == null) {
            m_displayName = RMUtilities.getVolumeDisplayName(getID());
            return m_displayName;
        } else {
            return m_displayName;
        }
    }
    
    public void setID(String id) {
        m_ID = id;
    }
    
    public String getLSSDisplayName() {
        // A null LSS name is returned as null, not as "".
        if (m_lssName != null) {
            return RMUtilities.getLSSDisplayName(m_lssName);
        } else {
            return m_lssName;
        }
    }
    
    public String getLSSName() {
        return m_lssName;
    }
    
    public void setSize(String size) {
        m_size = size;
    }
    
    /**
     * Method to return the Volume ID Comparator
     *
     * @return VolumeIDHexComparator
     */
    public static RMUtilities.VolumeIDHexComparator getVolumeIDComparator() {
        return m_volIDComp;
    }
    
    /**
     * Method to get Volumes with the information contained in the hash table
     *
     * @param proxy ElementProviderProxy
     * @param htParams Hashtable containing params to get volumes
     * @param dev UIDevice associated with the volume
     *
     * @return UIVolume[]
     *
     * @exception RMConsoleException
     */
    private static UIVolume[] getVolumes(ElementProviderProxy proxy,
    Hashtable htParams, UIDevice dev) throws RMConsoleException {
        
        Entity[] entity;
        entity = sendRequest(proxy, htParams);
        // An empty result gives null, not an empty array, so callers must check for null.
        if ( (entity == null) || (entity.length < 1)) return null;
        UIVolume[] vols = new UIVolume[entity.length];
        for (int i = 0; i < entity.length; i++) {
            // Every returned entity must be an Element, or the cast throws ClassCastException.
            vols[i] = new UIVolume((Element) entity[i], dev);
            // Each volume keeps the proxy that loaded it.
            vols[i].setECProxy(proxy);
        }
        return vols;
    }
    
    private final String BYTESTRING = "Bytes";
    private final String CYLSSTRING = "Cyls";
    
    /**
     * One comparator instance is shared by all callers.
     */
    public static final RMUtilities.VolumeIDHexComparator m_volIDComp =
    new RMUtilities.VolumeIDHexComparator();
    
    private String m_ID;
    private String m_deviceID;
    private String m_deviceType;
    private String m_size;
    
    private String m_lssName;
    private String m_displayName;
    private String m_deviceDisplayName;
    
    private UIDevice m_device;
    
    public static final String ID_KEY = ".ID:";
}
