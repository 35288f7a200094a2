package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

/**
 * Backs the groups table. Rows come from UIGroup.getAllGroupInfo, and every selection-based method
 * uses the first selected row.
 */
public class GroupListBean extends RMPanelBean {
	private int objCount = 0;
	private int rowCount = 0;
	private ColumnDescriptor[] m_cdGroupsTableStructure;
	private int[] m_iGroupsTableSelection;
	private ItemDescriptor[][] m_idGroupsTable;

	private String m_user;
	private String m_GroupID;

	private GroupPropertySheetBean[] m_propBean;
	private String methodName = "";

	public static final int COLUMNS = 2;
  private String[][] m_data = null;
	public GroupListBean() throws ConsoleException {
		super();
		    try {
            // A load failure is printed and rethrown, so no bean is built without table data.
            m_data = UIGroup.getAllGroupInfo();
            m_idGroupsTable = RMUtilities.toID(m_data);
		} catch (ConsoleException e) {
			System.out.println(e);
            throw e;
		}
	}
	/**
	 * @see com.ibm.ui.framework.TableBean
	 */

	public Capabilities getCapabilities() {
		return null; // default implementation
	}

	public GroupPropertySheetBean getGroupBean() throws RMConsoleException {
		// Needs a non-empty selection.
		return getPropertySheetBean(getGroupsTableSelection()[0]);
	}

	public void setGroupID(String name) {
		m_GroupID = name;
	}
	
	public String getGroupID() {
		return m_GroupID;
	}

	/**
	 * Sets the data for row rowIndex in the table GroupsTable
	 * Note, these row(s) are numbered from 0, i.e. row 0 is the first row.
	 *
	 */
	public void setGroupsTableRowAt(int rowIndex, ItemDescriptor[] data)
		throws com.ibm.ui.framework.IllegalUserDataException {
			m_idGroupsTable[rowIndex] = data;
	}
	/**
	 * Retrieves data from row rowIndex in the table GroupsTable
	 * Note, these row(s) are numbered from 0, i.e. row 0 is the first row.
	 *
	 */
	public ItemDescriptor[] getGroupsTableRowAt(int rowIndex) {
		return m_idGroupsTable[rowIndex];
	}
	/**
	 * @see com.ibm.ui.framework.TableBean
	 */

	public int getGroupsTableRowCount() {
		if (m_idGroupsTable != null)
			return m_idGroupsTable.length;
		else
			return 0;
	}
	/**
	 * @see com.ibm.ui.framework.TableBean
	 */
	public int getGroupsTableRowStatus() {
		return 3;
	}
	public ColumnDescriptor[] getGroupsTableRowStructure() {
		return m_cdGroupsTableStructure;
	}
	public void setGroupsTableSelection(int[] selected)
		throws com.ibm.ui.framework.IllegalUserDataException {
			m_iGroupsTableSelection = selected;
	}
	public int[] getGroupsTableSelection() {
		return m_iGroupsTableSelection;
	}
	/**
	 * @see RMPanelBean
	 */
	public void load() {
	}
  public static String getName(int row, int col){
  	// Row and column joined by a comma, e.g. getName(2, 1) gives "2,1".
  	return new Integer(row).toString()+","+new Integer(col).toString();
  }

	public void setData(String[][] data){
  	m_data = data;
  }
  public String[][] getData(){
  	return m_data;
  }
  
  public void setGroupsTable(ItemDescriptor[][] data){
  	m_idGroupsTable = data;
  }
  
  public ItemDescriptor[][] getGroupsTable(){
  	return m_idGroupsTable;
  }
	/**
	 * @see RMPanelBean
	 */
	public void loadFromStore() throws RMConsoleException {
	}

	public GroupPropertySheetBean getPropertySheetBean(int selRow) throws RMConsoleException {
		// The row's bean is built anew from the server's group on each call, in an array as long as
		// the table.
		if (m_propBean == null || m_propBean.length != m_idGroupsTable.length)
			m_propBean = new GroupPropertySheetBean[m_idGroupsTable.length];
		m_propBean[selRow] = new GroupPropertySheetBean((Group) UIGroup.getOneGroup(
				m_idGroupsTable[selRow][0].getTitle()), this);
		return m_propBean[selRow];
	}

  /**
   * getSelectedGroupName: Retrieve the name of the currently selected group
   * @return String, selected group name.
   * 
   */
  public String getSelectedGroupName() {
    methodName = "getSelectedGroupName";  
  	Debug(methodName, "completed");
    // Title of column 0 of the first selected row; needs a non-empty selection.
    return m_idGroupsTable[getGroupsTableSelection()[0]][0].getTitle();
  }

  /**
   * handleRemove: remove the given row from the groups table
   * 
   */
	public void handleRemove(String group, int selRow) {
		// selRow must index the current table; the table becomes whatever removeRow returns.
		ItemDescriptor[][] result = RMUtilities.removeRow(m_idGroupsTable, selRow);
		if (result.length != 0) {
			m_idGroupsTable = new ItemDescriptor[result.length][result[0].length];
		} else{
			m_idGroupsTable = new ItemDescriptor[0][];
		}
		m_idGroupsTable = result;
	}
	/**
	 * @see RMPanelBean
	 */
	public void save() {
	}
	
	public void saveToStore() throws RMConsoleException {
	}
	/**
	 * @see RMPanelBean
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

	public void refreshTable(String description){
  	// Replaces only column 1 of the first selected row with the new description; needs a non-empty
  	// selection.
  	int r = getGroupsTableSelection()[0];
  	m_idGroupsTable[r][1] = new ItemDescriptor(RMUtilities.getName(r,1), description);
  }
	
	public void refreshTable(){
		try{
			String[][] data = UIGroup.getAllGroupInfo();
			// Rebuilds every row from the store; on RMConsoleException the old rows stay and the
			// error is only logged.
			m_idGroupsTable = RMUtilities.toID(data);
		}catch (RMConsoleException e){
			Debug("refreshTable",e);
		}
	}
}
