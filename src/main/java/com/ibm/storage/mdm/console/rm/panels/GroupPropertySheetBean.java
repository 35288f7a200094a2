package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.cmn.UICmdResult;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Hashtable;

/**
 * This class GroupPropertySheetBean provides bean functionality for the
 * GroupPropertySheet.auiml class
 *  
 */
public class GroupPropertySheetBean extends RMPanelBean implements RMConstants {
    // consts
    public static final int COLUMNS = 6; // number of columns for the volumes
                                         // table

    // constructor Fields
    private Group m_group; // The group to be shown in details
    private GroupListBean m_groupListBean; // The groups list bean

    // class Dependent fields
    private RMPkg m_pkg = null; // the package
    private String m = ""; // current method
    // Group Details
    private String m_groupID; // The group id
    private String m_sGroupDescription; // The group's description

    private String m_sGroupName; // group name

    private UIGroup m_UIGroup; // UI wrapper of the group
    // Volumes in this group
    private ColumnDescriptor[] m_cdVolumesTableStructure; // The Columns
    // structure for
    // the volumes
    // table
    private ColumnFilterDescriptor[] m_cfdVolumesTable; // array of filters
    // for volumes table
    private ColumnSortDescriptor[] m_csdVolumesTable; // Sort criteria for
    // volumes table
    private int[] m_iVolumesTableSelection; // selected rows
    // in volumes table
    private ItemDescriptor[][] m_idOldVolumesTable; // previous volumes table

    /**
     * Starts out empty so that it is non-null even when the constructor fails before replacing it.
     */
    private Hashtable m_groupVolumes = new Hashtable(); // A table of all the
    // volumes in the
    // group

    // UI fields
    private ItemDescriptor[][] m_idVolumesTable; // The table for volumes

    private ItemDescriptor[][] m_items; // hold volumes tables items

    private int m_count = 0; // count of items in the m_items array

    /**
     * Constructor sets up the group details and the table of the volumes of
     * the group.
     * 
     * @param group
     *            Group object
     * @param groupListBean
     *            the groups list bean
     */
    public GroupPropertySheetBean(Group group, GroupListBean groupListBean) {
        super();
        m_UIGroup = new UIGroup(group);

        m_groupListBean = groupListBean;

        m_group = group;

        // The name is taken from the group's ID, since no separate name is read from the Group
        // here.
        m_sGroupName = group.getGroupID();

        // The id comes from the UIGroup wrapper, while the name above comes straight from the
        // Group.
        m_groupID = m_UIGroup.getGroupID();

        m_sGroupDescription = group.getDescription();

        // Any failure below is only logged, so the bean is still built. Fields not yet assigned
        // keep their defaults: a null volumes table and structure, and an empty m_groupVolumes.
        try {

            UIVolume[] volumes = UIVolume.getVolumes(group.getElements()); // get
                                                                           // the
                                                                           // array
                                                                           // of
                                                                           // volumes
                                                                           // associated
                                                                           // with
                                                                           // the
                                                                           // group

            m_idVolumesTable = UIVolume.getVolumeIDs(volumes); // put the
                                                               // volumes into
                                                               // the table
            m_cdVolumesTableStructure = UIVolume.getVolumesIDRowStructure(
                    "A", getPackage());

            // Setup a table of volumes in the group
            m_groupVolumes = m_UIGroup.getVolumes(group);
        } catch (Exception exception) {
            Debug("Constructor", exception);
        }
    }
    
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Set count of items in the m_items array
     * 
     * @param count
     */
    public void setCount(int count) {
        this.m_count = count;
    }

    /**
     * Get count of the items in the m_items array
     * 
     * @return the count
     */
    public int getCount() {
        return this.m_count;
    }

    /**
     * Set the group to be operated upon
     * 
     * @param group
     */
    public void setGroup(Group group) {
        // Only m_group is replaced. m_UIGroup and the cached id, name and description keep the
        // values from the constructor.
        m_group = group;
    }

    /**
     * Get the group operated upon by the bean
     * 
     * @return the group
     */
    public Group getGroup() {
        return m_group;
    }

    /**
     * Set the group description and update the group
     * 
     * @param groupDescription
     *            the new description
     */
    public void setGroupDescription(String groupDescription)
            throws IllegalUserDataException {
        // The wrapper is updated before updateGroup sends m_group to the server. With no wrapper,
        // the group is sent without this step.
        if (m_UIGroup != null) {
            m_UIGroup.setDescription(groupDescription);
        }
        // A refused update and any other exception are logged and shown in an error box, and the
        // cached description below keeps its old value.
        try {
            // Update the group
            ElementCatalogResult result = RMConfig.getInstance().getGPProxy().updateGroup(m_group);
            if (result.getResultType() == 2) {
                throw new RMConsoleException(new UICmdResult("GROUP_UPDATE_ERR",
                        getPackage().getMdmResourceMsgBundle()), result.getECresults());
            }
        } catch (RMConsoleException e) {
            Debug("setGroupDescription", e);
            e.getMsgBox(new ConsoleMsgBoxPanel(getPackage())).invoke();
            return;
        } catch (Exception e) {
            Debug("setGroupDescription", e);
            RMUtilities.getProxyException(e, getClass().getName(), "setGroupDescription")
                    .getMsgBox(new ConsoleMsgBoxPanel(getPackage())).invoke();
            return;
        }

        // The cached description takes the new value only after the server update succeeded.
        m_sGroupDescription = groupDescription;
    }

    /**
     * Get the group description
     * 
     * @return the description of the group
     */
    public String getGroupDescription() {
        return m_sGroupDescription;
    }

    /**
     * Sets the group id
     * 
     * @param groupId
     *            the group id for the group.
     */
    public void setGroupId(String groupId) {
        m_groupID = groupId;
    }

    /**
     * Get the group id
     * 
     * @return the group id.
     */
    public String getGroupId() {
        return m_groupID;
    }

    /**
     * Set the group name
     * 
     * @param groupName
     *            the new name of the group
     */
    public void setGroupName(String groupName) {
        m_sGroupName = groupName;
    }

    /**
     * Get the group name
     * 
     * @return the name of the group
     */
    public String getGroupName() {

        return m_sGroupName;
    }

    /**
     * setup the table of the volumes of the group
     * 
     * @param newTable
     *            in the form of ItemDescriptor[][] object - provides new
     *            elements of the table
     */
    public void setVolumesTable(ItemDescriptor[][] newTable) {
        m_idVolumesTable = newTable;
    }

    /**
     * Returns the volumes table
     * 
     * @return table in the form of ItemDescriptor[][] object - provides the
     *         elements of the volume table
     */
    public ItemDescriptor[][] getVolumesTable() {
        return m_idVolumesTable;
    }

    /**
     * Sets the table filter
     * 
     * @param criteria
     *            array of ColumnFilterDescriptors objects
     */
    public void setVolumesTableFilterCriteria(
            ColumnFilterDescriptor[] criteria) {
        m_cfdVolumesTable = criteria;
    }

    /**
     * returns the volume table filter criteria
     * 
     * @return the filter criteria
     */
    public ColumnFilterDescriptor[] getVolumesTableFilterCriteria() {
        return m_cfdVolumesTable;
    }

    /**
     * returns the filtered row count, always 0
     * 
     * @return 0
     */
    public int getVolumesTableFilteredRowCount() {
        // Filtering never hides rows from this count; it is always 0.
        return 0;
    }

    /**
     * set the table row
     * 
     * @param rowIndex
     *            the index of the table row
     * @param newRow
     *            ItemDescriptor[] array of elements of the row
     */
    public void setVolumesTableRowAt(int rowIndex, ItemDescriptor[] newRow)
            throws IllegalUserDataException {
        // There is no range check: an index outside the table throws
        // ArrayIndexOutOfBoundsException, and a null table throws NullPointerException.
        m_idVolumesTable[rowIndex] = newRow;
    }

    /**
     * Get the row of the table
     * 
     * @param rowIndex
     *            the row index of the table
     * @return the row
     */
    public ItemDescriptor[] getVolumesTableRowAt(int rowIndex) {
        // Same limits as setVolumesTableRowAt: a bad index or a null table throws.
        return m_idVolumesTable[rowIndex];
    }

    /**
     * Get the number of rows in the table
     * 
     * @return the number of rows
     */
    public int getVolumesTableRowCount() {
        // A table left null, for example after a failure in the constructor, counts as zero rows.
        if (m_idVolumesTable != null) {
            return m_idVolumesTable.length;
        } else
            return 0;

    }

    /**
     * get the row status of the row
     * 
     * @return the row status
     */
    public int getVolumesTableRowStatus() {
        // Every row reports this same fixed status, whatever the row holds.
        return 3;
    }

    /**
     * get the structure of the row
     * 
     * @return the column descriptors
     */
    public ColumnDescriptor[] getVolumesTableRowStructure() {
        return m_cdVolumesTableStructure;
    }

    /**
     * Set selection for the volumes table
     * 
     * @param selection
     *            array of integers of the selected elements
     */
    public void setVolumesTableSelection(int[] selection)
            throws IllegalUserDataException {
        // Stored as given, so null is kept as null.
        m_iVolumesTableSelection = selection;
    }

    /**
     * get the volume table selection
     * 
     * @return the selected rows
     */
    public int[] getVolumesTableSelection() {
        return m_iVolumesTableSelection;
    }

    /**
     * set the sort criteria for the volumes table
     * 
     * @param sortCriterias
     *            ColumnSortDescriptor[] array of elements in the table on which
     *            it is sorted
     */
    public void setVolumesTableSortCriteria(
            ColumnSortDescriptor[] sortCriterias) {
        m_csdVolumesTable = sortCriterias;
    }

    /**
     * get volumes table criteria for sorting
     * 
     * @return the sort criteria
     */
    public ColumnSortDescriptor[] getVolumesTableSortCriteria() {
        return m_csdVolumesTable;
    }

    /**
     * Update the volume table with the new volumes
     * 
     * @param volumes
     */
    public void updateTable(UIVolume[] volumes) {
        // volumes must not be null, because volumes.length throws NullPointerException.
        ItemDescriptor[][] items = new ItemDescriptor[volumes.length][COLUMNS];
        items = UIVolume.getVolumeIDs(volumes);
        m_idVolumesTable = items;

    }

    /**
     * Nothing to load; the constructor fills all the fields.
     */
    public void load() {
    }

    /**
     * Resets the selection of the volumes table
     * 
     * @throws ConsoleException
     */
    public void loadFromStore() throws ConsoleException {
        m = "loadFromStore";
        Enter(m);

        // Reset to an empty array rather than null, so readers of the selection get length 0 after
        // a load.
        m_iVolumesTableSelection = new int[0];

        Exit(m);
    }

    /**
     * Removes a row from the table of volumes
     * 
     * @param index
     *            the row to remove
     */
    public void refreshTable(int index) {

        ItemDescriptor[][] cloneDescriptor = RMUtilities.removeRow(
                m_idVolumesTable, index);

        // An empty result must not reach cloneDescriptor[0], which would throw.
        if (cloneDescriptor.length != 0)
            m_idVolumesTable = new ItemDescriptor[cloneDescriptor.length][cloneDescriptor[0].length];
        else
            m_idVolumesTable = new ItemDescriptor[0][];

        // The table ends up as exactly the array returned by removeRow.
        m_idVolumesTable = cloneDescriptor;

    }

    public void save() {
    }

    /**
     * Nothing is written here; description changes reach the server through setGroupDescription.
     */
    public void saveToStore() throws ConsoleException {

    }

    public void verifyChanges() throws IllegalUserDataException {
    }

}
