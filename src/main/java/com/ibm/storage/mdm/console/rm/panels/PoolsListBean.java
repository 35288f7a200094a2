/*
 * Backs the pools table: refresh loads every pool through UIPool.getAllPoolInfo and
 * RMUtilities.toID into a grid of ItemDescriptors, one row per pool. Column 0 is read as the pool
 * ID, and columns 1 and 2 hold description and location. The framework pushes the selected row
 * indices in through setPoolsTableSelection. getSelectedPoolID, handleRemove and updatePoolInfo
 * all act on the first selected index. Search, filter counting and the load/save hooks do no work.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIPool;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TableSearchDescriptor;

public class PoolsListBean extends RMPanelBean {

	private ItemDescriptor[][] m_idPoolsTable;
	private ItemDescriptor[][] m_idOldPoolsTable;
	private ColumnDescriptor[] m_cdPoolsTableStructure;
	/**
	 * Row indices into m_idPoolsTable. Methods that read element 0 require at least one selected
	 * row, or they throw ArrayIndexOutOfBoundsException.
	 */
	private int[] m_iPoolsTableSelection;
	private ColumnFilterDescriptor[] m_cfdPoolsTable;
	private TableSearchDescriptor m_tsdPoolsTable;

	/**
	 * Loads data at construction, so a failed pool query makes construction itself throw.
	 */
	public PoolsListBean() throws ConsoleException {
		refresh();
	}

	public void refresh() throws RMConsoleException {

		try {
			// Replaces the whole grid. The stored selection indices are not adjusted to the new
			// rows.
			m_idPoolsTable = RMUtilities.toID(UIPool.getAllPoolInfo());
		
		} catch (RMConsoleException ex) {
			throw ex;
		}
	}

	public void load() {
	}

	public void save() {
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void loadFromStore() throws RMConsoleException {
	}

	public void saveToStore() throws RMConsoleException {
	}

	/**
	 * Set the PoolsTableSearchCriteria
	 */
	public void setPoolsTableSearchCriteria(TableSearchDescriptor tsdPoolsTable) {
		m_tsdPoolsTable = tsdPoolsTable;
	}

	/**
	 * Get the PoolsTableNextSearchResult
	 */
	public int getPoolsTableNextSearchResult(int startIndex,
			boolean firstSearch) {
		// Always reports no match, so table search never finds a row.
		return -1;
	}

	/**
	 * Set the PoolsTableFilterCriteria
	 */
	public void setPoolsTableFilterCriteria(
			ColumnFilterDescriptor[] cfdPoolsTable) {
		m_cfdPoolsTable = cfdPoolsTable;
	}

	/**
	 * Get the PoolsTableFilterCriteria
	 */
	public ColumnFilterDescriptor[] getPoolsTableFilterCriteria() {
		return m_cfdPoolsTable;
	}

	/**
	 * Get the PoolsTableFilteredRowCount
	 */
	public int getPoolsTableFilteredRowCount() {
		// Always 0, whatever filter criteria were set.
		return 0;
	}

	/**
	 * Set the PoolsTableSelection
	 */
	public void setPoolsTableSelection(int[] iPoolsTableSelection)
			throws IllegalUserDataException {
		m_iPoolsTableSelection = iPoolsTableSelection;
	}

	/**
	 * Get the PoolsTableSelection
	 */
	public int[] getPoolsTableSelection() {
		return m_iPoolsTableSelection;
	}
	
	public String getSelectedPoolID() {
		int selection = getPoolsTableSelection()[0]; 
		// Column 0 of the selected row carries the pool ID as its title.
		return m_idPoolsTable[selection][0].getTitle();
	}

	/**
	 * Set the PoolsTableRowAt
	 */
	public void setPoolsTableRowAt(int row, ItemDescriptor[] idPoolsTable)
			throws IllegalUserDataException {
		m_idPoolsTable[row] = idPoolsTable;
	}

	/**
	 * Get the PoolsTableRowAt
	 */
	public ItemDescriptor[] getPoolsTableRowAt(int row) {
		return m_idPoolsTable[row];
	}

	/**
	 * Get the PoolsTableRowCount
	 */
	public int getPoolsTableRowCount() {
		// A grid never loaded counts as an empty table instead of throwing.
		return (m_idPoolsTable != null) ? m_idPoolsTable.length : 0;
	}

	/**
	 * Get the PoolsTableRowStatus
	 */
	public int getPoolsTableRowStatus() {
		return 3;
	}

	/**
	 * Get the PoolsTableRowStructure
	 */
	public ColumnDescriptor[] getPoolsTableRowStructure() {
		return m_cdPoolsTableStructure;
	}

	public void handleRemove(){
		// Deletes the first selected row. The selection is then emptied so it cannot point at a
		// shifted or missing row; for example, with 3 rows and selection [1], 2 rows remain and
		// the selection is [].
		ItemDescriptor tempRows[][] = RMUtilities.removeRow(m_idPoolsTable, getPoolsTableSelection()[0]);
		m_iPoolsTableSelection = new int[0];
		if(tempRows.length != 0){
			m_idPoolsTable = new ItemDescriptor[tempRows.length][tempRows[0].length];
		}
		else{
			m_idPoolsTable = new ItemDescriptor[0][];
		}
		m_idPoolsTable = tempRows;
	}
	
	public void updatePoolInfo(String editedPoolDesc,String editedPoolLocation)
	{	
		int index = getPoolsTableSelection()[0];
		// Replaces the description (column 1) and location (column 2) cells of the selected row,
		// naming each cell through RMUtilities.getName from its row and column. The ID in column 0
		// is left untouched.
		m_idPoolsTable[index][1] = new ItemDescriptor(RMUtilities.getName(index, 1), editedPoolDesc);
		m_idPoolsTable[index][2] = new ItemDescriptor(RMUtilities.getName(index, 2), editedPoolLocation); 
		
	}
	
}
