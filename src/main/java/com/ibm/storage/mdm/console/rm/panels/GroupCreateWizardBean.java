package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleUtilities;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Hashtable;

/**
 * Holds the new group's name, description, selected volumes and their ID rows for the save-page
 * table. saveToStore creates the group through the UIGroup given to the constructor.
 */
public class GroupCreateWizardBean extends RMPanelBean {
	
	private String m_sDescription;
	private String m_sGroupName;
	
	private ColumnDescriptor[] m_cdVolumesStructure;
	private ItemDescriptor[][] m_idVolumes;
	
	private RMPkg m_pkg;
	private UIGroup m_group;
	private UIVolume[] m_volumes;
	
	private static final int TREE_ALL = -1;
	private static final int TREE_ESS = 0;
	private static final int TREE_SVC = 1;
	
	private Hashtable m_lssHash;
	private Hashtable m_foldersHash;

	private int[] m_iVolumesSelection;
	
	
	private static String KEY_SAVE = ".save";


	/**
	 * Starts true; set false when validation fails, otherwise taken from UIGroup.createSuccess()
	 * after create.
	 */
	private boolean isCreateSuccess = true;


	
	
	public GroupCreateWizardBean(UIGroup group){
		super();
		m_pkg = this.getPackage();
		m_group = group;
		
	}
	/**
	 * @see com.ibm.ui.framework.TableBean
	 */

	public Capabilities getCapabilities() {
		return null; // default implementation
	}

    public boolean isCreateSuccess() {
		return isCreateSuccess;
	}


	/**
	 * @see RMPanelBean
	 */
	public void load() {
	}
	/**
	 * @see RMPanelBean
	 */
	public void loadFromStore() throws ConsoleException {
	}
	/**
	 * @see RMPanelBean
	 */
	public void save() {
	}
	
	public void saveToStore() throws RMConsoleException{

        // The name is checked before the description; the first failure throws, and the group is
        // not touched.
        if (!ConsoleUtilities.validateName(getGroupName())){
        	this.setIsCreateSuccess(false);
        	throw new RMConsoleException("ILLEGAL_NAME");
        }
        if (!ConsoleUtilities.validateDescription(getDescription())){
        	this.setIsCreateSuccess(false);
        	throw new RMConsoleException("ILLEGAL_DESC");
        }
        
		// All fields are set on the group before create is called.
		m_group.setName(getGroupName());
		m_group.setDescription(getDescription());
		m_group.setVolumes(getSelectedVolumes());
		m_group.create();
		
		this.setIsCreateSuccess(UIGroup.createSuccess());
		
	}

	public void verifyChanges() throws IllegalUserDataException {
	}
	
	private String validateName(String name) throws RMConsoleException {
		return name;
	}

	public void setDescription(java.lang.String description)
		throws com.ibm.ui.framework.IllegalUserDataException {
			m_sDescription = description;
	}
	public java.lang.String getDescription() {
		return m_sDescription;
	}
	public void setGroupName(java.lang.String groupName)
		throws com.ibm.ui.framework.IllegalUserDataException {
			m_sGroupName = groupName;
	}
	public java.lang.String getGroupName() {
		return m_sGroupName;
	}
	
	public void setIsCreateSuccess(boolean isCreateSuccess) {
		this.isCreateSuccess = isCreateSuccess;
	}
	/**
	 * Sets the array of UIVolume objects.
	 * @param vols UIVolume[]
	 */
	public void setSelectedVolumes(UIVolume[] vols) {
		m_volumes = vols;
	}
	/**
	 * Retrieves the array of UIVolume objects.
	 * @return UIVolume[]
	 */
	public UIVolume[] getSelectedVolumes() {
		return m_volumes;
	}
	public void setVolumes(UIVolume[] vols) {
		m_volumes = vols;
	}

	/**
	 * Sets the data for row rowIndex in the table VolumesTable
	 * Note, these row(s) are numbered from 0, i.e. row 0 is the first row.
	 *
	 */
	public void setVolumesRowAt(int rowIndex, ItemDescriptor[] data)
		throws com.ibm.ui.framework.IllegalUserDataException {
			
		// Needs setSelectedVolumesID to have set the array, and rowIndex within its length.
		m_idVolumes[rowIndex] = data;	
	}
	
	public void setSelectedVolumesID(ItemDescriptor[][] data){
		m_idVolumes = data;
	}
	/**
	 * Retrieves data from row rowIndex in the table VolumesTable
	 * Note, these row(s) are numbered from 0, i.e. row 0 is the first row.
	 *
	 */
	public ItemDescriptor[] getVolumesRowAt(int rowIndex) {
		// Appends ".save" to each descriptor's name in place, so a name "vol" becomes "vol.save";
		// a name that already ends with it is left as it is on later calls.
		ItemDescriptor[] result = m_idVolumes[rowIndex];	
		
		for(int i=0; i<(result.length); i++){
			if (!result[i].getName().endsWith(KEY_SAVE))
				result[i].setName(result[i].getName()+KEY_SAVE);
		}
		
		return result;
		
	}
	/**
	 * @see com.ibm.ui.framework.TableBean
	 */

	public int getVolumesRowCount() {
		// Null after each page change in the wizard, which gives an empty table.
		if (m_idVolumes != null)
			return m_idVolumes.length;
		else
			return 0;
	}
	/**
	 * @see com.ibm.ui.framework.TableBean
	 */
	public int getVolumesRowStatus() {
		return 3;
	}
	public void setVolumesRowStructure(ColumnDescriptor[] columnDescs) {
		// The structure is set once; null and later values are ignored.
		if (m_cdVolumesStructure == null &&  columnDescs != null){
			m_cdVolumesStructure = columnDescs;
		}
	}
	public ColumnDescriptor[] getVolumesRowStructure() {
		return m_cdVolumesStructure;
	}
	public void setVolumesSelection(int[] selected)
		throws com.ibm.ui.framework.IllegalUserDataException {
			
			m_iVolumesSelection = selected;
	}
	public int[] getVolumesSelection() {
		return m_iVolumesSelection;
	}
	
}
