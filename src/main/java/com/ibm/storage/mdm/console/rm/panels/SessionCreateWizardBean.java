package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleUtilities;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UIPool;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Hashtable;
import java.util.Vector;

/*
 * @(#) SessionCreateWizardBean.java
 */

/**
 * The panel bean for the Creating Session wizard.
 * 
 * All methods with "AvailableGroups" in their name back the part of the view
 * used to select a group from the list of groups. The user selects one group
 * each time.
 */

public class SessionCreateWizardBean extends RMPanelBean 
{

	// Helper class that is used to cache pool data
	class LocationSet	{

		/** Location */
		private String m_location;
		
		/** Pool descriptor array. */
		private ItemDescriptor[][] m_items;
		
		/** Pools */
		private UIPool[] m_pools;

		/** Selected pools */
		private UIPool[] m_selected;
		
		/**
		 * Contructor for LocationSet class.
		 * 
		 * @param pools - Pools in location
		 */
		LocationSet(UIPool[] pools) {
			
			m_pools = pools;
			// The location comes from the first pool only. All pools passed in are taken to share
			// one location. An empty array throws an index error here.
			m_location = pools[0].getLocation();
		}

		/**
		 * getLocation method comment.
		 * 
		 * @return String
		 */
		String getLocation() {
			
			return m_location;
		}
		
		/**
		 * Gets the poolDescriptors for this location
		 *
		 * @return the Pool names array
		 */
		ItemDescriptor[][] getPoolDescriptors(){
			
			// If items array is already set then return 
			if (m_items != null) return m_items;
			
			// This is built on the first call only. The check above returns the same cached array
			// on every later call.
			m_items = new ItemDescriptor[m_pools.length][];
			
			for (int i =0; i < m_pools.length; i++)	{
				
				m_items[i] = new ItemDescriptor[2];
				// Each cell name has the form "row.column.text". For example, pool 2 named "P1"
				// gives "2.0.P1" for its name cell and "2.1." plus its description for the
				// description cell.
				m_items[i][0] = new ItemDescriptor((i + "." + 0 + "." + m_pools[i].getName()), m_pools[i].getName());
				m_items[i][1] = new ItemDescriptor((i + "." + 1 + "." + m_pools[i].getDescription()), m_pools[i].getDescription());	
			}
			
			return m_items;
		}
		
		/**
		 * Sets the selected pools by their names.
		 */
		void setSelectedPools(String[] poolNames){
			
			// If the passed pool names is null or 0 then return.
			if (poolNames == null || poolNames.length < 1) return;
			
			// Initiate Selected array
			m_selected = new UIPool[poolNames.length];
			
			// The names go into a Hashtable so each pool check below is a single lookup. Duplicate
			// names collapse into one entry. A null name throws NullPointerException, because
			// Hashtable rejects null keys.
			Hashtable hash = new Hashtable();
			for (int i =0; i < poolNames.length; i++)
				hash.put(poolNames[i], poolNames[i]);
			
			Vector selectedPools = new Vector();
			
			for (int i=0; i < m_pools.length; i++){
				
				// The result follows the order of m_pools, not poolNames. Names that match no pool
				// are dropped, so the result can be shorter than poolNames.
				if (hash.get(m_pools[i].getName()) != null)
					selectedPools.add(m_pools[i]);
			}
			
			// This replaces the array sized above. If the input is null or empty, the early return
			// leaves any earlier selection in place.
			m_selected = (UIPool[])selectedPools.toArray(new UIPool[]{});
			
			return;
		}
			
		/**
		 * getSelectedPools method comment.
		 */
		UIPool[] getSelectedPools() {
			return m_selected;
		}
	}
	
	private String m_sSessionName;
	private String m_sDescription;
	private String m_sCopytype;
	private String m_sLocationSelected;
	private String m_sPoolsSelected;
	private String m_sGroupSelected;
	private String m_sequenceName;
	private String[] m_sApprovalGroupSelection;
    private int[] m_iAvailableGroupsSelection ;
    private String m_sCopyTypeSelected;
    private UISession m_session;

	/** Available groups filter criteria. */
	private ColumnFilterDescriptor[] m_cfdAvailableGroups;
	
	/** Available groups row strucutre. */	
	private ColumnDescriptor[] m_cdAvailableGroupsStructure;
	
	/** Available groups sort criteria */
	private ColumnSortDescriptor[] m_csdAvailableGroups;
	
	/** Copy types */
	private String[] m_copyTypes;
	
	/** Group list */
	private UIGroup[] m_groups;
	
	/** Hash with groups */
	private Hashtable m_groupsHash;
	
	/** Group object */
	private UIGroup m_group;
	
	private String M;
	
	
	/**
	 * Constructor
	 */
	public SessionCreateWizardBean(UISession session, UIGroup[] groups, String[] copyTypes) 
	{
		super();
		
		// Set default session
		m_session = session;
		
		// Set the copy type list
		m_copyTypes = copyTypes; 
		
		// Set groups
		m_groups = groups;
		
		String M = "constructor";
		
		String debug = "";
		
		// A null groups array is tolerated here. After the loop, debug holds the last group's
		// name, or "" when there are no groups.
		for (int i = 0; m_groups != null && i < m_groups.length; i++){
			
			debug = m_groups[i].getName();			
		}
		
		Debug(M, "Available Groups: " + debug);
		
		return;
	}
	
	

	/**
	 * setApprovalGroupSelection method comment.
	 * 
	 * @param arrayOfChoices the selected approval choices
	 */
	public void setApprovalGroupSelection(String[] arrayOfChoices) throws IllegalUserDataException
	{
		m_sApprovalGroupSelection = arrayOfChoices;
		return;
	}
	
	/**
	 * getApprovalGroupSelection method comment.
	 * 
	 * @return java.lang.String[]
	 */
	public String[] getApprovalGroupSelection()
	{
		return m_sApprovalGroupSelection;
	}

    /****************************************************************************
	*                                                                           *
	*   	       		    Available Groups Table Implementation               *
	*                                                                           *              
	*****************************************************************************/
		
	/**
	 * Setter method for AvailableGroupsFilterColumn criteria
	 * AvailableGroups Table Implementation
	 * @param fc ColumnFilterDescriptor[]
	 */
	public void setAvailableGroupsFilterCriteria(ColumnFilterDescriptor[] fc) {
		
        m_cfdAvailableGroups = fc;
        
        return;
	}
	
	/**
	 * Getter method for AvailableGroupsFilter Column criteria
	 * AvailableGroups Table Implementation
	 * @return ColumnFilterDescriptor[]
	 */
	public ColumnFilterDescriptor[] getAvailableGroupsFilterCriteria() {
		
		return m_cfdAvailableGroups;
	}
	
	/**
	 * getAvailableGroupFilteredRowCount method comment.
	 * AvailableGroups Table Implementation
	 * @return Number of filtered rows
	 */
	public int getAvailableGroupsFilteredRowCount() {
			
		return 0;	// Here we should get the filtered items
	}
	
	
	/** Holds the Groups Rows */
	private ItemDescriptor[][] m_idAvailableGroups = null;

    /**
     * Setter method for the Groups row at the supplied index.
     * AvailableGroups Table Implementation
     */
    public void setAvailableGroupsRowAt(final int index, final ItemDescriptor[] id)
        throws IllegalUserDataException
    {
       
        // loadFromStore must have built the rows first, and index must be below the row count.
        m_idAvailableGroups[index] = id;
        return;
    }
	
	/**
	 * Getter method for Groups row at the supplied index for the unfiltered model.
	 * AvailableGroups Table Implementation
	 *
	 * @param row int
	 */
	public ItemDescriptor[] getAvailableGroupsRowAt(int row){
	
        // row must be within getAvailableGroupsRowCount(), and the rows must already be built by
        // loadFromStore.
        Debug("getAvailableGroupsRowAt", "Returning group: " + m_idAvailableGroups[row][0].getTitle());
        
		return m_idAvailableGroups[row];
	}
	
	/**
	 * getAvailableGroupsRowCount
	 * AvailableGroups Table Implementation
	 *
	 * @return The Group count
	 */
	public int getAvailableGroupsRowCount(){
        
        if (m_idAvailableGroups != null) {
            Debug("getAvailableGroupsRowCount", "Number of groups: " + m_idAvailableGroups.length);
            // The count stays zero until loadFromStore builds the rows.
            return m_idAvailableGroups.length;
        } else {
            Debug("getAvailableGroupsRowCount", "Number of groups: 0");
            return 0;
        }
	}
	
	/**
	 * AvailableGroups Table Implementation
	 * @return the row status
	 */
	public int getAvailableGroupsRowStatus(){
		
		return 3;
	}
	
	
	/**
	 * Getter method for Group Column Structure
	 * AvailableGroups Table Implementation
	 * @return ColumnDescriptor[]
	 */
	public ColumnDescriptor[] getAvailableGroupsRowStructure(){
	
		return m_cdAvailableGroupsStructure;
	}
	
	
	/**
	 * Setter method for AvailableGroups selection criteria
	 * AvailableGroups Table Implementation
	 * @param selections int[]
	 */
	public void setAvailableGroupsSelection(int[] selections) throws IllegalUserDataException	{
		
		m_iAvailableGroupsSelection = selections;
		
		return;
	}
	
	/**
	 * Getter method for AvailableGroups selection criteria
	 * AvailableGroups Table Implementation
	 * @return int[]
	 */
	public int[] getAvailableGroupsSelection(){
        
    	if (m_iAvailableGroupsSelection == null) {
   	    	// When nothing has been set, the first row counts as selected. getGroupSelected and
   	    	// saveToStore then pick group 0.
   	    	m_iAvailableGroupsSelection = new int[]{0}; //default
    	}
		return m_iAvailableGroupsSelection;
	}
	
	/**
	 * Setter for the sort criteria
	 * AvailableGroups Table Implementation
	 * @param sc ColumnSortDescriptor[]
	 */
	public void setAvailableGroupsSortCriteria(ColumnSortDescriptor[] sc) {
		
		m_csdAvailableGroups = sc;
		
		return;
	}
	
	/**
	 * Getter for the sort criteria
	 * AvailableGroups Table Imlementation
	 * @return ColumnSortDescriptor[]
	 */
	public ColumnSortDescriptor[] getAvailableGroupsSortCriteria() {
		
		return m_csdAvailableGroups;
	}

		
	/**
	 * getCapabilities method comment.
	 * 
	 * @return com.ibm.ui.framework.Capabilities
	 */
	public Capabilities getCapabilities() 
	{
		return null;
	}


	/**
	 * setClean method comment.
	 */
	public void setClean() 
	{
		m_dirty = false;
		return;
	}


	/**
	 * setCopyTypeSelected method comment.
	 */
	public void setCopyTypeSelected(java.lang.String copyTypeSelected) throws IllegalUserDataException
	{
		m_sCopyTypeSelected = copyTypeSelected;
		return;
	}
	
	/**
	 * getCopyTypeSelected method comment.
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getCopyTypeSelected()
	{
		return getCopytype();
	}
	
	/**
	 * setCopytype method comment.
	 */
	public void setCopytype(java.lang.String copytype) throws IllegalUserDataException
	{
		m_sCopytype = copytype;
		return;
	}

	/**
	 * getCopytype method comment.
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getCopytype()
	{
		return m_sCopytype;
	}
	
	/** Copy type choices */
	private com.ibm.ui.framework.ValueDescriptor[] m_vdCopytype;

	/**
	 * getCopytypeList method comment
	 * 
	 * @return com.ibm.ui.framework.ValueDescriptor[]
	 */	
	public ValueDescriptor[] getCopytypeList()
	{
        if (m_vdCopytype == null)
        {
            // The list has one extra slot. Index 0 is a blank entry named "empty" with title " ".
            // For example, two copy types give three entries.
            m_vdCopytype = new ValueDescriptor[m_copyTypes.length + 1];
       
            m_vdCopytype[0] = new ValueDescriptor("empty",  " ");
     
            for (int i=0; i < m_copyTypes.length; i++){
            
                // The name is the raw copy type. The title is the package string looked up with
                // that same value as its key.
                m_vdCopytype[i + 1] = new ValueDescriptor(m_copyTypes[i], getPackage().getStringKey(m_copyTypes[i]));
            }
            
            // On the first build, the current copy type is reset to the blank entry's title " ". A
            // copy type set before this call is overwritten.
            setCopytype(m_vdCopytype[0].getTitle());
            
            return m_vdCopytype;
        }
        else
            return m_vdCopytype;
    }
	
	/** Dirty flag */
	private boolean m_dirty;

	/**
	 * setDescription method comment.
	 */
	public void setDescription(String description) throws IllegalUserDataException
	{
		m_sDescription = description;
		return;
	}

	/**
	 * getDescription method comment.
	 * 
	 * @return java.lang.String
	 */
	public String getDescription()
	{
		if (m_sDescription == null){
			// A null description becomes "". This way the validation in saveToStore and the
			// session always receive a string.
			m_sDescription = "";
		}
	
		return m_sDescription;
	}

	/**
	 * setDirty method comment.
	 */
	public void setDirty() 
	{
		m_dirty = true;
		return;
	}
	

	/**
	 * setGroupSelected method comment.
	 */
	public void setGroupSelected(String groupSelected) throws IllegalUserDataException
	{
		m_sGroupSelected = groupSelected;
        return;
	}
	
	/**
	 * getGroupSelected method comment.
	 * 
	 * @return java.lang.String
	 */
	public String getGroupSelected()
	{
        int[] selection = this.getAvailableGroupsSelection();
		
		ItemDescriptor[] item;
        
        if (selection == null || selection.length < 1)
			return "";
		else{
        
			// Only the first selected index is used, since one group is chosen at a time. The rows
			// must already exist from loadFromStore.
			item = m_idAvailableGroups[selection[0]];	// One row
        }
        
		// Column 0 holds the group name.
		return item[0].getTitle();
    }
	
	/**
	 * setLocationSelected method comment.
	 */
	public void setLocationSelected(String locationSelected) throws IllegalUserDataException
	{
		m_sLocationSelected = locationSelected;
		return;
	}

	/**
	 * getLocationSelected method comment.
	 * 
	 * @return java.lang.String
	 */
	public String getLocationSelected()
	{
		return m_sLocationSelected;
	}
	
	/**
	 * setPoolsSelected method comment.
	 */
	public void setPoolsSelected(String poolsSelected) throws IllegalUserDataException
	{
		m_sPoolsSelected = poolsSelected;
		return;
	}

	/**
	 * getPoolsSelected method comment.
	 * 
	 * @return java.lang.String
	 */
	public String getPoolsSelected()
	{
		return m_sPoolsSelected;
	}
	
	/**
	 * Set the sequence name
	 *
	 * @param name The name of the sequence
	 */
	public void setSequenceName(String name){
		
		m_sequenceName = name;
		
		return;
	}
	
	/**
	 * Gets the sequence name.
	 *
	 * @return Sequence name
	 */
	public String getSequenceName(){
		
		return m_sequenceName;
	}

	/**
	 * Sets the session name.
	 * 
	 * @param sessionName the session name
	 *
	 */
	public void setSessionName(String sessionName) throws IllegalUserDataException
	{
		m_sSessionName = sessionName;
		return;
	}
	
	/**
	 * Gets the session name.
	 * 
	 * @return java.lang.String
	 */
	public String getSessionName()
	{
		return m_sSessionName;
    }
  	

	/**
	 * load method comment.
	 */
	public void load() 
	{
		return;
	}
	

	/**
	 * The method loadFromStore comment.
	 * 
	 * @throws ConsoleException
	 */
	public void loadFromStore() throws ConsoleException 
	{
		// Initiate the groups hash
		m_groupsHash = new Hashtable();
		
		// m_groups must be non-null here. The constructor accepts null, but this line reads its
		// length.
		m_idAvailableGroups = new ItemDescriptor[m_groups.length][];
        
		// Set the group list in group table w\o checkboxes
		for(int i = 0; i < m_groups.length; i++){
		
			// Groups are keyed by name, so a later group with the same name replaces an earlier
			// one in the hash. saveToStore maps a row back to its group through the name in column
			// 0.
			m_groupsHash.put(m_groups[i].getName(), m_groups[i]);
	
			m_idAvailableGroups[i] = new ItemDescriptor[2];
					
			m_idAvailableGroups[i][0] = new ItemDescriptor((i + "." + 0 + "."+ m_groups[i].getName()), m_groups[i].getName());
			m_idAvailableGroups[i][1] = new ItemDescriptor((i + "." + 1 + "." + m_groups[i].getDescription()), m_groups[i].getDescription());
		}

		return;
	}
	

	/**
	 * save method comment.
	 */
	public void save() 
	{
		return;
	}


	/**
	 * The method saveToStore comment.
	 * 
	 * @throws RMConsoleException
	 */
	public void saveToStore() throws RMConsoleException 
	{
		// Validate input data before saving panel
		if(!ConsoleUtilities.validateName(getSessionName())){
			throw new RMConsoleException("ILLEGAL_NAME");
		}
		
		if(!ConsoleUtilities.validateDescription(getDescription())){
			throw new RMConsoleException("ILLEGAL_DESC");
		}
		
		// Set session name
		m_session.setName(getSessionName());
		
		// Set description
		m_session.setDescription(getDescription());
				
		// Set the Copy type
		for(int i = 0; i < m_vdCopytype.length; i++){
			
			// The chosen title is compared with every list entry. getCopytypeList must have run
			// first so that m_vdCopytype exists. If no title matches, the session's copy type is
			// left as it was. The blank entry maps to the name "empty".
			if (getCopytype().compareTo(m_vdCopytype[i].getTitle()) == 0){
				
				m_session.setCopyType(m_vdCopytype[i].getName());
			}
		}
		
		// Set approvals
		String selection = getApprovalGroupSelection()[0];
		
		// Only the exact value "RMCSWSaveSessionPanel.Automatic" sets APPROVAL_AUTO. Any other value
		// sets APPROVAL_MANUAL. The approval selection must be non-null and hold at least one element.
		if (selection.compareTo("RMCSWSaveSessionPanel.Automatic") == 0){
			
			m_session.setApproval(APPROVAL_AUTO);
		}else{
			m_session.setApproval(APPROVAL_MANUAL);
		}
		
		// Set groups for the Session		
		int[] selectedIndexes = getAvailableGroupsSelection();
		
		// Groups were selected
		if (selectedIndexes != null && selectedIndexes.length > 0){
			
			// The selected row is turned back into its UIGroup by looking up the name in column 0
			// in the hash built by loadFromStore.
			UIGroup group = (UIGroup)m_groupsHash.get(getAvailableGroupsRowAt(selectedIndexes[0])[0].getTitle());
			                                                                                                                                       
			m_session.setGroups(new UIGroup[] { group } );
		}	
		
		// Set sequence name
		m_session.setSequenceName(getSequenceName());
		
		// Set Location Criteria
		
		m_session.setLocationCriteria(getLocationSelected());
		
		// Set RM Proxy object
		m_session.setRMProxy(RMConfig.getInstance().getRMClientProxy());
		
		// The session is created only after every field above is set. A failure in name or
		// description validation throws before the session is changed at all.
		m_session.create();
		
		return;
	}


	/**
	 * The method verifyChanges comment.
	 * 
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException 
	{
		return;
	}
	
	
	
} // End SessionCreateWizardBean class
