package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.proxy.GroupAndPoolProviderProxy;
import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.UICmdResult;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * UIGroup class. UI representation of a group of volumes.
 *
 *  @see UIEntity
 *  @see UIObject
 *  @see RMConstants
 *  @see RMMessages
 *  @see RMLogger
 */
public class UIGroup extends UIEntity
        implements RMConstants, RMMessages
{
    /**
     * Width of each row returned by getAllGroupInfo(Entity[]): group ID, then description.
     */
    public static final int GROUP_COLUMNS=2; //number of group columns
    public static final int VOLUME_COLUMNS=4; //number of volume columns

    /**
     * Static, so it is shared by every UIGroup and holds the outcome of the most recent create()
     * call on any instance.
     */
    private static boolean createSuccess=true;
    private Group m_group;
    private GroupAndPoolProviderProxy m_proxy;
    private Hashtable hashVols;
    private RMPkg m_pkg;
    private String m="";
    private String m_copyType;
    private String m_desc;
    private String m_gName;
    private String m_groupID;
    private String m_groupType;
    private String m_nodeType;
    private String m_sessionNames=null;
    private String m_volID;
    private String m_volSize;
    private Entity[] m_allEntities=null;
    private UIVolume[] m_volumes;

    /**
     *  No-arg constructor.
     */
    public UIGroup()
    {
        // No server group is attached, so m_group, m_pkg and the cached fields stay null until
        // set.
        super(null);
    }

    /**
     *  Additional Constructor.
     */
    public UIGroup(Group instance)
    {
        super(instance);
        m_group = instance;
        m_pkg = RMConfig.getPackage();
        m_desc=instance.getDescription();
        m_groupID=instance.getGroupID();
        m_groupType=instance.getGroupType();
        // The name starts out as the group ID, and create() sends getName() to the server as the
        // new ID.
        m_gName=instance.getGroupID();
    }

    /**
     *  Get and return all groups
     */
    public static Entity[] getAll()
            throws RMConsoleException
    {
        try {
            // An empty criteria table means no filter, so every group entry is requested.
            ElementCatalogResult groupResult =
                    RMConfig.getInstance()
                    .getGPProxy()
                    .getGroupEntries(new Hashtable());
            return groupResult.getEntities();
        } catch (Exception e) {
            // Any failure in the proxy call reaches callers as the RMConsoleException built by
            // RMUtilities.getProxyException.
            throw RMUtilities.getProxyException(e, UIGroup.class.getName(), "getAll");
        }
    }

    /**
     *  Get and return all groups's information, with the
     *  given entities
     */
    public static String[][] getAllGroupInfo(Entity[] groups)
    {
        // Every entity must be a Group or the cast below throws ClassCastException; column 0 is
        // the ID and column 1 the description.
        String[][] result = new String[groups.length][GROUP_COLUMNS];
        Group group = null;
        for (int i=0;i<groups.length;i++)
        {
            group = (Group)groups[i];
            result[i][0]=group.getGroupID();
            result[i][1]=group.getDescription();
        }
        return result;
    }

    /**
     *  Get and return all groups's information
     */
    public static String[][] getAllGroupInfo()
            throws RMConsoleException
    {
        return getAllGroupInfo(getAll());
    }


    /**
     *  Get all available groups
     */
    public static Group[] getAllGroups() throws RMConsoleException
    {
        Entity[] e = getAll();
        Group[] g;
        // A null or empty server answer gives an empty array, so callers never get null here.
        if(e !=null&&e.length>=1)
        {
            g = new Group[e.length];
            for(int i=0;i<e.length;i++)
            {
                g[i]=(Group)e[i];
            }
        } else {
            g = new Group[0];
        }
        return g;
    }

    /**
     *  Get all available uigroups
     */
    public static UIGroup[] getAllUIGroups()
            throws RMConsoleException
    {
        Entity[] e = getAll();
        Group[] g = new Group[e != null ? e.length : 0];
        UIGroup[] uiGroup = new UIGroup[g.length];

        for (int i=0;i<g.length;i++)
        {
            g[i] = (Group)e[i];
            uiGroup[i] = new UIGroup(g[i]);
        }
        return uiGroup;
    }

    /**
     * Get the device display name
     *
     * @param String name
     * @param String boxType
     * @return    String
     */
    public static String getDeviceDisplayName(
        String name, String boxType)
    {
        // boxType must not be null because equals is called on it; a null name is returned
        // unchanged.
        if (name == null)
            return name;
        char[] nameChars = name.toCharArray();
        String str = String.copyValueOf(nameChars);
        if (boxType.equals("ESS"))
        {
            String LSS = "LSS:";
            String COLON = ":";
            // Both lookups use the last occurrence in the full name.
            int index = str.lastIndexOf(LSS);
            int colonIndex = str.lastIndexOf(COLON);

            // Only applies when "LSS:" is found after the start of the name; otherwise the whole
            // copy is returned.
            if (index > 0)
            {
                // Keeps the text between the marker and the last colon, then drops its own last
                // segment, so at least two colons must follow the marker. Example:
                // "ESS:LSS:10:20:30" gives "10:20" and then "10".
                str = str.substring(index + LSS.length(), colonIndex);
                colonIndex = str.lastIndexOf(COLON);
                str = str.substring(0, colonIndex);
            }
            return str;
        }
        else if (boxType.equals("SVC"))
        {
            String SVC = "SVC:";
            String COLON = ":";
            int index = str.lastIndexOf(SVC);
            int colonIndex = str.lastIndexOf(COLON);

            // Only applies when "SVC:" is found after the start of the name; otherwise the whole
            // copy is returned.
            if (index > 0)
            {
                // Keeps everything after the marker minus its last colon segment, so at least one
                // colon must follow. Example: "N:SVC:7:8:9" gives "7:8:9" and then "7:8".
                str = str.substring(index + SVC.length());
                colonIndex = str.lastIndexOf(COLON);
                str = str.substring(0, colonIndex);
            }
            return str;
        }
        else
            return name;
    }

    /**
     * Get one group with groupID
     *
     * @param String id
     * @return    Entity
     */
    public static Entity getOneGroup(String id)
            throws RMConsoleException
    {
        Entity[] groupEntities = null;
        Hashtable groupid = new Hashtable();
        // The lookup is filtered by the "groupID" key.
        groupid.put("groupID",id);
        try {
            ElementCatalogResult groupResult =
                RMConfig.getInstance().getGPProxy().getGroupEntries(groupid);
            ECResult[] results = groupResult.getECresults();
            // Result type 2 is treated as an error and raised with the server's detail results.
            if(groupResult.getResultType() == 2)
            {
                throw new RMConsoleException(new UICmdResult("GROUP_PROP_ERROR",
                    RMConfig.getPackage().getMdmResourceMsgBundle()), results);
            }
            groupEntities = groupResult.getEntities();
        } catch(Exception e)
        {
            // RMConsoleException passes through; any other exception is converted by
            // RMUtilities.getProxyException.
            if (e instanceof RMConsoleException)
                throw (RMConsoleException)e;
            else
                throw RMUtilities.getProxyException(e, UIGroup.class.getName(), "getOneGroup");
        }
        if(groupEntities==null||groupEntities.length==0)
        {
            return null;
        }else {
            // If several entries come back, only the first is returned.
            return groupEntities[0];
        }
    }

    /**
     * Not supported for groups; always returns null.
     *
     * @return   UIVolume[]
     */
    public UIVolume[] getAvailableVolumes()
    {
        return null;
    }

    /**
     * Set the description for one group
     *
     * @param - description
     */
    public void setDescription(String description)
    {
        // With the no-arg constructor there is no server group, so only the local copy changes.
        if (m_group != null)
            m_group.setDescription(description);
        m_desc = description;
    }

    /**
     * Get the description for one group
     *
     * @return - description
     */
    public String getDescription()
    {
        return m_desc;
    }

    /**
     * Set the groupID for one group
     * @param groupID
     */
    public void setGroupID(String groupID)
    {
        m_groupID = groupID;
    }

    /**
     * Get the GroupID for one group
     *
     * @return - groupID  ex. group name
     */
    public String getGroupID()
    {
        return m_groupID;
    }

    /**
     * Set the name for one group
     *
     * @param - groupName  ex. group name
     */
    public void setName(String groupName)
    {
        m_gName = groupName;
    }

    /**
     * Get the name for one group
     *
     * @return - groupName  ex. group name
     */
    public String getName()
    {
        return m_gName;
    }

    /**
     * Get the session names for one group
     *
     * @return - session names for one group
     */
    public String getSessionNames()
    {
        return m_sessionNames;
    }

    /**
     * Set all the volumes for one group, with UIVolume instance
     *
     * @param - all the volumes for one group
     */
    public void setVolumes(UIVolume[] volumes)
    {
        m_volumes = volumes;
    }

    /**
     * Set all the volumes for one group, with Hashtable instance
     *
     * @param - all the volumes for one group, with Hashtable instance
     */
    public void setVolumes(Hashtable hash)
    {
        hashVols = hash;
    }

    /**
     * Get all the volumes for one group, with Hashtable instance
     *
     * @param Group group
     * @return - all the volumes for this group, with Hashtable instance
     */
    public Hashtable getVolumes(Group group)
    {
        ArrayList vols = new ArrayList();
        Element[] elements = null;
        // Replaces any table given to setVolumes(Hashtable) with a fresh one.
        hashVols = new Hashtable();
        try {
            Group one = (Group)getOneGroup(group.getGroupID());
            if (one != null)
                elements = one.getElements();
        } catch (RMConsoleException e)
        {
            Debug("getVolumes", e);
        }
        // When the lookup fails, the table stays empty; otherwise it maps the group ID to a list
        // of its elements.
        if(elements!=null)
        {
            for(int k=0; k<elements.length; k++)
            {
                vols.add(elements[k]);
            }
            hashVols.put(group.getGroupID(),vols);
        }
        return hashVols;
    }

    /**
     * Get all the volumes for one group, with UIVolume instance
     *
     * @return - all the volumes for one group, with UIVolume instance
     */
    public UIVolume[] getVolumes()
    {
        return m_volumes;
    }

    /**
     * Create a new group through the group and pool provider
     *
     * @return   UIEntity
     */
    public UIEntity create()
            throws RMConsoleException
    {
        Group sGroup =  new Group();
        m_proxy = RMConfig.getInstance().getGPProxy();
        String id =getName();
        String desc = getDescription();
        RMConsoleException ex = null;
        sGroup.setGroupID(id);
        // Reset before each attempt so an earlier failure does not linger in the shared flag.
        setCreateSuccess(true);
        // A null or empty description is sent to the server as an empty string.
        if (desc == null || desc.length() < 1)
        {
            desc ="";
        }
        sGroup.setDescription(desc);
        if (m_volumes != null && m_volumes.length > 0)
        {
            for(int i = 0; i < m_volumes.length; i++)
            {
                sGroup.addElementToList(m_volumes[i].getElement());
            }
        }
        try {
            ElementCatalogResult result = m_proxy.createGroup(sGroup);
            ECResult[] errRes = result.getECresults();
            if(result.getResultType() == 2)
            {
                setCreateSuccess(false);
                // The exception is kept in ex so the catch block below rethrows this same
                // exception after logging it.
                throw ex = new RMConsoleException(new UICmdResult( "GROUP_CREATE_FAILED",
                    getPackage().getMdmResourceMsgBundle()), errRes);
            }
            // The local group and the server instance are replaced only after the server reports
            // success.
            m_group = sGroup;
            setServerInstance(m_group);
        } catch (Exception e)
        {
            Debug("create", e);
            setCreateSuccess(false);
            ex = RMUtilities.getProxyException(e, UIGroup.class.getName(), "create");
            throw ex;
        }
        return this;
    }

    /**
     * Return true if create success
     *
     * @return    boolean
     */
    public static boolean createSuccess()
    {
        return createSuccess;
    }

    /**
     * Set the value indicating whether create() succeeded or not
     *
     * @param     boolean
     */
    public void setCreateSuccess(boolean  b)
    {
        createSuccess = b;
    }

    /**
     * Does nothing; use delete(String) instead.
     *
     * @throws RMConsoleException
     *  @see     RMConsoleException
     */
    public void delete() throws RMConsoleException{}

    /**
     * Delete one group with groupID
     *
     * @param String groupID
     * @throws RMConsoleException
     *  @see     RMConsoleException
     */
    public void delete(String groupID) throws RMConsoleException
    {
        ElementCatalogResult attached = null;
        Element[] elements = null;
        Hashtable hash=new Hashtable();
        hash.put("groupID",groupID);
        try {
            attached=RMConfig.getInstance().getGPProxy().getGroupEntries(hash);

            // The query filters on groupID, but each entry is still checked for an exact ID match
            // before anything is removed or destroyed.
            if(attached.getEntities()!=null&&attached.getEntities().length!=0)
            {
                for(int i=0;i<attached.getEntities().length;i++)
                {
                    Group g=(Group)attached.getEntities()[i];
                    if(g.getGroupID().equals(groupID))
                    {
                        elements = g.getElements();
                        if(elements!=null&&elements.length!=0)
                        {
                            // remove the volumes from the group before destroying it
                            String[] volumes = new String[elements.length];
                            for (int k=0;k<elements.length;k++)
                            {
                                volumes[k] = elements[k].getElementID();
                            }
                            // If removing the volumes fails, the group is not destroyed.
                            ElementCatalogResult result = RMConfig.getInstance().getGPProxy().removeFromGroup(groupID,volumes);
                            ECResult[] ecResult = result.getECresults();
                            if(result.getResultType() == 2)
                            {
                                throw new RMConsoleException(new UICmdResult( "GROUP_DELETE_ERR",
                                    m_pkg.getMdmResourceMsgBundle()), ecResult);
                            }
                            ElementCatalogResult destroyResult = RMConfig.getInstance().getGPProxy().destroyGroup(groupID);
                            ECResult[] destroyDetails = destroyResult.getECresults();
                            if(destroyResult.getResultType() == 2)
                            {
                                throw new RMConsoleException(new UICmdResult( "GROUP_DELETE_ERR",
                                    new RMPkg().getMdmResourceMsgBundle()), destroyDetails);
                            }
                        }
                        else{
                            // A group without volumes is destroyed directly.
                            ElementCatalogResult destroyResult = RMConfig.getInstance().getGPProxy().destroyGroup(groupID);
                            ECResult[] destroyDetails = destroyResult.getECresults();
                            if(destroyResult.getResultType() == 2)
                            {
                                throw new RMConsoleException(new UICmdResult( "GROUP_DELETE_ERR",
                                    m_pkg.getMdmResourceMsgBundle()), destroyDetails);
                            }
                        }
                        // Only the first group with a matching ID is processed.
                        break;
                    }
                }
            }
        } catch(Exception e)
        {
            Debug("delete", e.getMessage());
            // Server errors raised above pass through unchanged; any other exception is converted by
            // RMUtilities.getProxyException.
            if (e instanceof RMConsoleException)
                throw (RMConsoleException)e;
            else
                throw RMUtilities.getProxyException(e, UIGroup.class.getName(), "delete");
        }
    }

    /**
     * Remove the given volumes from a group and update the group
     *
     * @param Group group, String groupID, String[] volumes
     * @throws RMConsoleException
     * @see RMConsoleException
     */
    public void deleteVolumes(Group group, String groupID, String[] volumes)
    throws RMConsoleException
    {
        RMConsoleException exception = null;
        try {
            // Volumes are removed first; updateGroup runs only if the removal succeeds.
            ElementCatalogResult result = RMConfig.getInstance().getGPProxy().removeFromGroup(groupID,volumes);
            ECResult[] ecResult = result.getECresults();
            if(result.getResultType() == 2)
            {
                throw exception = new RMConsoleException(new UICmdResult( "GROUP_DEL_VOLUMES",
                    m_pkg.getMdmResourceMsgBundle()), ecResult);
            }
            // The caller's Group object is sent as is, so it must already reflect the removal.
            ElementCatalogResult updateResult = RMConfig.getInstance().getGPProxy().updateGroup(group);
            ECResult[] results = updateResult.getECresults();
            if(updateResult.getResultType() == 2)
            {
                throw exception = new RMConsoleException(new UICmdResult( "GROUP_UPDATE_ERR",
                    m_pkg.getMdmResourceMsgBundle()), results);
            }
        } catch(Exception e)
        {
            Debug("deleteVolume", e.getMessage());
            exception = RMUtilities.getProxyException(e, UIGroup.class.getName(), "deleteVolumes");
            throw exception;
        }
    }
}
