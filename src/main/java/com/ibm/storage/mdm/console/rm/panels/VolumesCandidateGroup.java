/*
 * Builds a list of candidate storage volumes for a selection panel that adds volumes to a group or
 * pool. The first constructor stores a volume array and two hashtables of volumes already held by
 * groups and by pools. It loads the entity's current members, then calls buildItems, which filters
 * the candidates by entity kind and adds each remaining volume to this group as a row. The second
 * constructor instead turns the entity's current members into rows and places each one into a
 * matching group taken from a caller's hashtable. The filter methods read the shared hashtables,
 * which only the first constructor sets.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.mdm.console.cmn.CandidateGroup;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.ui.framework.DoubleItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Rows use the "avail" and "sel" row structures as the two columns of the candidate group and are
 * ordered by the volume ID comparator from RMUtilities.
 */
public class VolumesCandidateGroup
        extends CandidateGroup
        implements RMConstants {
    /**
     * The group or pool being edited; m_group below holds the same object only when it is a Group.
     */
    private Entity  m_entity;
    private Group   m_group;
    private Hashtable m_groupHash;
    private Hashtable m_poolHash;
    private String  m_deviceName;
    private String  m_key;
    private String  m_lssName;
    /**
     * Current members of the entity; stays null when the entity is neither kind or its ID is null.
     */
    private UIVolume[] m_existingVolumes;
    /**
     * Candidate volumes; buildItems replaces this array with its filtered result.
     */
    private UIVolume[] m_volumes;

    public VolumesCandidateGroup(String key,
                                 String deviceName,
                                 String lssName,
                                 Entity groupOrPool,
                                 UIVolume[] volumes,
                                 Hashtable groupVolumes,
                                 Hashtable poolVolumes)
            throws RMConsoleException {
        super(UIVolume.getVolumesIDRowStructure("avail", RMConfig.getPackage()),
                UIVolume.getVolumesIDRowStructure("sel", RMConfig.getPackage()),
                RMUtilities.getVolumeIDHexComparator());
        try {
            long start = System.currentTimeMillis();
            m_key = key;
            m_entity = groupOrPool;
            m_volumes = volumes;
            m_deviceName = deviceName;
            m_lssName = lssName;
            m_groupHash = groupVolumes;
            m_poolHash = poolVolumes;
            // A pool with a null ID is treated as new, so no members are loaded and
            // m_existingVolumes keeps its null value.
            if (m_entity != null && m_entity instanceof Pool) {
                Pool tempPool = (Pool) m_entity;
                if (tempPool.getPoolID() != null) {
                    m_existingVolumes = this.currentVolumesInGroupOrPool(tempPool);
                }
            }
            // m_group is set even when the group ID is null, because buildItems reads it to pick
            // the new-group filter.
            if (m_entity != null && m_entity instanceof Group) {
                m_group = (Group) m_entity;
                if (m_group.getGroupID() != null) {
                    m_existingVolumes = this.currentVolumesInGroupOrPool(m_group);
                }
            }
            // Elapsed time is printed in whole seconds because of integer division, so 1500 ms
            // prints 1.
            long end = System.currentTimeMillis();
            System.out.println("VolumesCandidateGroup - 1: " + (end - start) / 1000);
            start = System.currentTimeMillis();
            // Must run last, since buildItems reads m_entity, m_group, m_volumes and both
            // hashtables set above.
            buildItems();
            end = System.currentTimeMillis();
            System.out.println("VolumesCandidateGroup - 2: " + (end - start) / 1000);
        } catch (RMConsoleException e) {
            throw e;
        }
    }

    public VolumesCandidateGroup(Entity groupOrPool,
                                 Hashtable groups)
            throws RMConsoleException {
        super(UIVolume.getVolumesIDRowStructure("avail", RMConfig.getPackage()),
              UIVolume.getVolumesIDRowStructure("sel", RMConfig.getPackage()),
              RMUtilities.getVolumeIDHexComparator());
        try {
            m_entity = groupOrPool;
            // Only the entity is stored here, so the device name, LSS name, key and both
            // hashtables stay null unless the loop below sets them.
            if (m_entity != null && m_entity instanceof Pool) {
                Pool tempPool = (Pool) m_entity;
                if (tempPool.getPoolID() != null) {
                    m_existingVolumes = this.currentVolumesInGroupOrPool(tempPool);
                }
            }
            if (m_entity != null && m_entity instanceof Group) {
                m_group = (Group) m_entity;
                if (m_group.getGroupID() != null) {
                    m_existingVolumes = this.currentVolumesInGroupOrPool(m_group);
                }
            }
            // The entity must be a Group or Pool with a non-null ID, because
            // m_existingVolumes.length is read without a null check.
            for (int i = 0; i < m_existingVolumes.length; i++) {
              // Device and LSS names are overwritten for each volume, so every row's prefix
              // reflects its own volume.
              m_deviceName = m_existingVolumes[i].getDeviceType();
              m_lssName    = m_existingVolumes[i].getLSSName();
              String prefix = m_deviceName + "." + m_lssName + ".";
              ItemDescriptor[] item = new ItemDescriptor[6];
              int index = 0;
              String id        = m_existingVolumes[i].getID();
              String dev       = m_existingVolumes[i].getDeviceID();
              String lss       = m_existingVolumes[i].getLSSName();
              String volType   = m_existingVolumes[i].getVolumeType();
              double size      = m_existingVolumes[i].getSizeInGB();
              String type      = m_existingVolumes[i].getSizeType();
              // item[index++] increments index before the right side runs, so the column numbers
              // in keys are 1 to 6; volume 0 with device type ESS, LSS L1 and ID V1 gives key
              // 0.1.ESS.L1.V1.
              item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + id, RMUtilities.getVolumeDisplayName(id));
              item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + dev, dev);
              item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + lss, RMUtilities.getLSSDisplayName(lss));
              item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + volType, volType);
              item[index++] = new DoubleItemDescriptor(i + "." + index + "." + prefix + size, size);
              item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + type, type);
              int ctype;
              // Device types other than exactly ESS or SVC fall back to TYPE_UNKNOWN.
              if (m_existingVolumes[i].getDeviceType().equals("ESS")) {
                ctype = TYPE_ESS;
              } else if (m_existingVolumes[i].getDeviceType().equals("SVC")) {
                ctype = TYPE_SVC;
              } else {
                ctype = TYPE_UNKNOWN;
              }
              // Unlike buildItems, the item gets a null second owner and a false flag, and it is
              // added to another group, not to this one.
              CandidateItem cItem = new CandidateItem(this, null, m_existingVolumes[i].getKey(), item, false, ctype);
              cItem.setObject(m_existingVolumes[i]);

              //find all suitable groups and add volume
              Enumeration keys = groups.keys();
              while(keys != null && keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String parent = m_existingVolumes[i].getElement().getParentID();
                // indexOf must exceed 0, so the parent ID has to appear after the first character
                // of the key; key g:P7 with parent P7 matches at index 2, but key P7 alone gives 0
                // and does not match.
                if (key.indexOf(parent) > 0) {
                  CandidateGroup group = (CandidateGroup) groups.get(key);
                  group.addItem(cItem);
                  // Clearing keys ends the search, so each volume goes into the first matching
                  // group at most, in the hashtable's enumeration order.
                  keys = null;
                }
              }
            }
        } catch (RMConsoleException e) {
            throw e;
        }
    }

    /**
     * Returns null for an instance built by the second constructor.
     */
    public Hashtable getGroupHashtable() {
        return(m_groupHash);
    }

    public String getKey() {
        return (m_key);
    }

    public Hashtable getPoolHashtable() {
        return(m_poolHash);
    }

    /**
     * currentVolumesInGroupOrPool - current volumes in the group or pool
     */
    public static UIVolume[] currentVolumesInGroupOrPool(Entity e)
            throws RMConsoleException {
        UIVolume[] vols;
        Element[] elements;

        // Wraps each element of a Group or Pool in a UIVolume, keeping element order; null or
        // empty element lists and other entity types give an empty array, never null.
        if (e instanceof Group) {
            Group g = (Group) e;
            elements = g.getElements();
            if (elements == null || elements.length < 1) {
                return(new UIVolume[0]);
            }
            vols = new UIVolume[elements.length];
            for (int i = 0; i < vols.length; i++) {
                vols[i] = new UIVolume(elements[i]);
            }
            if (vols != null && vols.length > 0) {
                return(vols);
            }
        } else if (e instanceof Pool) {
            Pool p = (Pool) e;
            elements = p.getElements();
            if (elements == null || elements.length < 1) {
                return(new UIVolume[0]);
            }
            vols = new UIVolume[elements.length];
            for (int i = 0; i < vols.length; i++) {
                vols[i] = new UIVolume(elements[i]);
            }
            if (vols != null && vols.length > 0) {
                return(vols);
            }
        }
        return(new UIVolume[0]);
    }

    /**
     * Keeps a volume only if its element ID is a key in neither the pool nor the group hashtable
     * and its element reports available; order is kept, and null input gives an empty array.
     */
    public UIVolume[] validVolumesForAnyPool(UIVolume[] volumes) {
        UIVolume[]  validVolumes = null;
        ArrayList    tempArray    = new ArrayList();
        /*
         * Make sure that the volume is not part of any existing pool or group
         * and is available.
         */
        Hashtable allPoolVols = this.getPoolHashtable();
        Hashtable allGroupVols = this.getGroupHashtable();
        for (int i = 0; volumes != null && i < volumes.length; i++) {
          Object poolEntry = allPoolVols.get(volumes[i].getElement().getElementID());
          if (poolEntry == null) {
            Object groupEntry = allGroupVols.get(volumes[i].getElement().getElementID());
            if (groupEntry == null) {
              if (volumes[i].getElement().getIsAvailable()) {
                tempArray.add(volumes[i]);
              }
            }
          }
        }
        //now convert the array
        validVolumes = (UIVolume[]) tempArray.toArray(new UIVolume[0]);
        return(validVolumes);
    }

    /**
     * The group is fetched again by ID, and the fetched copy's elements count as the current
     * members, not those held by g.
     */
    public UIVolume[] validVolumesForExistingGroup(UIVolume[] volumes, Group g) throws RMConsoleException {
      UIVolume[]  validVolumes = null;
      ArrayList    tempArray    = new ArrayList();
      String elementType = null;
      String specificType = null;
      boolean shouldAdd = true;

      /*
       * 1. Candidate volume cannot be in any pool.
       * 2. Member of same RAID type?
       */
      Group oneGroup = (Group) UIGroup.getOneGroup(g.getGroupID());
      Element[] groupElements = oneGroup.getElements();
      if (groupElements == null) {
        groupElements = new Element[0];
      }
      UIVolume[] groupVolumes = new UIVolume[groupElements.length];
      for (int v = 0; v < groupElements.length; v++) {
        groupVolumes[v] = new UIVolume(groupElements[v]);
      }
      // Only the pool hashtable is checked here, so volumes already in other groups can still
      // qualify.
      Hashtable allPoolVols = this.getPoolHashtable();
      // Element and specific type come from the first member of the fetched group, and every
      // candidate must match both.
      if(g.getElements() != null && g.getElements().length > 0){
        elementType = oneGroup.getElements()[0].getElementType();
        specificType= oneGroup.getElements()[0].getSpecificType();
      } else {
        elementType = "";
        specificType = "";
      }
      for (int i = 0; volumes != null && i < volumes.length; i++) {

        shouldAdd = true;

        // check for candidate volumes cannot be in any pool
        Object poolEntry = allPoolVols.get(volumes[i].getElement().getElementID());
        // poolEntry is checked first, so the type comparisons run only for volumes outside every
        // pool.
        if(poolEntry == null &&
           //check Member of same RAID type
           volumes[i].getElement().getElementType().equals(elementType) &&
           volumes[i].getElement().getSpecificType().equals(specificType)) {
          // skip volumes already in the group
          for (int j = 0; j < groupVolumes.length; j++) {
            // Members are matched by ID string, scanning all members for each candidate, so the
            // cost is candidates times members.
            if (groupVolumes[j].getID().equals(volumes[i].getID())) {
              shouldAdd = false;
              break;
            }
          }
          if (shouldAdd) {
            tempArray.add(volumes[i]);
          }
        }
      }
      //now convert the array
      validVolumes = (UIVolume[]) tempArray.toArray(new UIVolume[0]);
      return(validVolumes);
    }

    /**
     * Drops only volumes whose element ID is a pool hashtable key; group membership and
     * availability are not checked.
     */
    public UIVolume[] validVolumesForNewGroup(UIVolume[] volumes) {
        UIVolume[]  validVolumes = null;
        ArrayList    tempArray    = new ArrayList();
        /*
         * Make sure that the volume is not part of any existing pool.
         */
        Hashtable allPoolVols = this.getPoolHashtable();
        Hashtable allGroupVols = this.getGroupHashtable();
        for (int i = 0; volumes != null && i < volumes.length; i++) {
          Object poolEntry = allPoolVols.get(volumes[i].getElement().getElementID());
          if (poolEntry == null) {
            tempArray.add(volumes[i]);
          }
        }
        //now convert the array
        validVolumes = (UIVolume[]) tempArray.toArray(new UIVolume[0]);
        return(validVolumes);
    }
  //----------------------
    // private methods
    //----------------------
    private void buildItems()  throws RMConsoleException {
      // One prefix, built from the first constructor's device and LSS names, is shared by every
      // row.
      String prefix = m_deviceName + "." + m_lssName + ".";

      // A Pool uses the any-pool filter; a Group with an ID and members uses the existing-group
      // filter; any other group uses the new-group filter.
      if (m_entity != null && m_entity instanceof Pool) {
          m_volumes = this.validVolumesForAnyPool(m_volumes);
      }

      if (m_entity != null && m_entity instanceof Group) {
        if(m_group.getGroupID() != null &&
           m_group.getElements() != null &&
           m_group.getElements().length > 0) {
          m_volumes = this.validVolumesForExistingGroup(m_volumes, m_group);
        } else {
          m_volumes = this.validVolumesForNewGroup(m_volumes);
        }
      }

      // With no entity, m_volumes is used unfiltered and must be non-null.
      for (int i = 0; i < m_volumes.length; i++) {
        ItemDescriptor[] item = new ItemDescriptor[6];
        int index = 0;
        String id        = m_volumes[i].getID();
        String dev       = m_volumes[i].getDeviceID();
        String lss       = m_volumes[i].getLSSName();
        String volType   = m_volumes[i].getVolumeType();
        double size      = m_volumes[i].getSizeInGB();
        String type      = m_volumes[i].getSizeType();
        item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + id, RMUtilities.getVolumeDisplayName(id));
        item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + dev, dev);
        item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + lss, RMUtilities.getLSSDisplayName(lss));
        item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + volType, volType);
        item[index++] = new DoubleItemDescriptor(i + "." + index + "." + prefix + size, size);
        item[index++] = new ItemDescriptor(i + "." + index + "." + prefix + type, type);
        int ctype;
        if (m_volumes[i].getDeviceType().equals("ESS")) {
          ctype = TYPE_ESS;
        } else if (m_volumes[i].getDeviceType().equals("SVC")) {
          ctype = TYPE_SVC;
        } else {
          ctype = TYPE_UNKNOWN;
        }
        // Here this group is passed as both owners with a true flag, and the item is added to this
        // group.
        CandidateItem cItem = new CandidateItem(this, this, m_volumes[i].getKey(), item, true, ctype);
        cItem.setObject(m_volumes[i]);
        addItem(cItem);
      }
    }

    //----------------------
    // private attributes
    //----------------------
    private int     TYPE_UNKNOWN = 0;
    /**
     * Unknown is 0, ESS 1 and SVC 2. These are instance fields, set before each constructor body
     * runs.
     */
    private int     TYPE_SVC     = TYPE_UNKNOWN+2;
    /**
     * TYPE_ESS is declared after TYPE_SVC, but both read TYPE_UNKNOWN, which is set first because
     * it is declared first.
     */
    private int     TYPE_ESS     = TYPE_UNKNOWN+1;

}
