package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleUtilities;
import com.ibm.storage.mdm.console.cmn.UICmdResult;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

/**
 * This is the PoolCreateWizardBean for creating pool of available volumes.
 */
public class PoolCreateWizardBean extends RMPanelBean
{
	/**
	 * Get capabilities for this task.
	 * @return Capabilities object for the task.
	 */
	public Capabilities getCapabilities()
	{
		// No capabilities for this task.
		return null;
	}

	// whether the pool was created
	public boolean isCreateSuccess()
	{
		return isCreateSuccess;
	}

	// stores whether the pool was created
	public void setIsCreateSuccess(boolean success)
	{
		isCreateSuccess = success;
	}

	////////////////////////////////////////////////////////////////////
	// PoolCreateWizardBean interface methods

	/**
	  * Sets the pool description value.
	  * This can be used by the task to set the value to, or
	  * by a TaskActionListener to store a new value.
	  *
	  * @param value the new value of property
	  *
	  * @exception IllegalUserDataException if the try data is invalid
	  */
	public void setPoolDescription(String value) throws IllegalUserDataException
	{
		m_sPoolDescription = value;
	}

	/**
	 * Gets the pool description value.
	 *
	 * @return the pool description
	 */
	public String getPoolDescription()
	{
		return m_sPoolDescription;
	}

	/**
	  * Sets the pool location value.
	  * This can be used by the task to set the value to, or
	  * by a TaskActionListener to store a new value.
	  *
	  * @param value the new value of property
	  *
	  * @exception IllegalUserDataException if the try data is invalid
	  */
	public void setPoolLocation(String value) throws IllegalUserDataException
	{
		m_sPoolLocation = value;
	}

	/**
	 * Gets the pool location value.
	 *
	 * @return the pool location
	 */
	public String getPoolLocation()
	{
		return m_sPoolLocation;
	}

	/**
	  * Sets the pool name value.
	  * This can be used by the task to set the value to, or
	  * by a TaskActionListener to store a new value.
	  *
	  * @param value the new value of property
	  *
	  * @exception IllegalUserDataException if the try data is invalid
	  */
	public void setPoolName(String value) throws IllegalUserDataException
	{
		m_sPoolName = value;
	}

	/**
	 * Gets the pool name value.
	 *
	 * @return the pool name
	 */
	public String getPoolName()
	{
		return m_sPoolName;
	}

	// transfer elements from one panel to another for saving to element catalog
	public void setSelectedElements(Element[] selected)
	{
		// Null or empty input becomes a zero-length array, so saveToStore can size its arrays from
		// it. The caller's array is kept by reference, not copied.
		if (selected != null && selected.length > 0)
		{
			m_selectedElements = new Element[selected.length];
			m_selectedElements = selected;
		}
		else
		{
			m_selectedElements = new Element[0];
		}
	}

	/**
	 * Sets the table of selected volumes.
	 * This can be used by the task to set the value to, or
	 * by a TaskActionListener to store a new value.
	 *
	 * @param newTable The new table, or null for an empty one
	 */
	public void setSelectedVolumesTable(ItemDescriptor[][] newTable)
	{
		if (newTable != null)
		{
			// The caller's table is kept by reference. A null table becomes an empty one, so the
			// row count is never taken from null.
			m_idVolumesTable = new ItemDescriptor[newTable.length][4];
			m_idVolumesTable = newTable;
		}
		else
		{
			// avoid NPE errors by puutting an empty dataset
			m_idVolumesTable = new ItemDescriptor[0][];
		}
	}

	/**
	  * Sets the row structure of the table's new rows, if not set yet.
	  * This can be used by the task to set the value to, or
	  * by a TaskActionListener to store a new value.
	  *
	  * @param newStructure the row structure
	  */
	public void setVolumesRowStructure(ColumnDescriptor[] newStructure) {
		// Only the first non-null structure is kept, so getGroupPosition can call this on every
		// visit without replacing it.
		if (m_cdVolumesTableStructure == null)
		{
			if (newStructure != null)
				m_cdVolumesTableStructure = newStructure;
		}
	}

	/**
	 * Sets the value at the given row.
	 * This can be used by the task to set the value to, or
	 * by a TaskActionListener to set it to the specified value.
	 *
	 * @param row The row to be set
	 * @param newVolume The value the row is to be set to
	 *
	 * @exception IllegalUserDataException if the try data is invalid
	 */
	public void setVolumesTableRowAt(int row, ItemDescriptor[] newVolume)
		throws IllegalUserDataException
	{
		// The row must be within the current table. An out-of-range row throws
		// ArrayIndexOutOfBoundsException.
		m_idVolumesTable[row] = newVolume;
	}

	/**
	 * Gets the value at the given row.
	 * This can be used by someone to get the data at the given row.
	 *
	 * @param row The row to retrieve
	 *
	 * @return the row, with ".save" appended to each item name
	 */
	public ItemDescriptor[] getVolumesTableRowAt(int row)
	{
		// Renames the stored descriptors in place, once: "Vol" becomes "Vol.save" and stays so on
		// later calls.
		ItemDescriptor[] curr = m_idVolumesTable[row];

		for (int i=0; i < curr.length; i++)
		{
			// we need to do this or we will not be able to get the data
			if (!curr[i].getName().endsWith(".save"))
				curr[i].setName(curr[i].getName() + ".save");
		}
		return curr;
	}

	/**
	 * Gets the row count.
	 * This can be used by someone to get the row count of the table.
	 *
	 * @return The current row count
	 */
	public int getVolumesTableRowCount()
	{
		// Null only before the first setSelectedVolumesTable call.
		if (m_idVolumesTable != null)
			return m_idVolumesTable.length;
		else
			return 0;
	}

	/**
	 * Returns the row status of the table.
	 */
	public int getVolumesTableRowStatus()
	{
		// The same status is returned for every row.
		return 3;
	}

	/**
	 * Gets the row structure of the table's rows.
	 * This can be used by someone to retrieve the structure of the rows.
	 *
	 * @return the row structure
	 */
	public ColumnDescriptor[] getVolumesTableRowStructure()
	{
		return m_cdVolumesTableStructure;
	}

	/**
	  * Sets the selection of the table.
	  * This can be used by the task to set the selection, or
	  * by a TaskActionListener to set it.
	  *
	  * @param newSelection the new value the selection is to be set to
	  *
	  * @exception IllegalUserDataException if the try data is invalid
	  */
	public void setVolumesTableSelection(int[] newSelection)
		throws IllegalUserDataException
	{
		m_iVolumesTableSelection = newSelection;
	}

	/**
	 * Gets the selection.
	 * This can be used by someone to retrieve the current value.
	 *
	 * @return the selection
	 */
	public int[] getVolumesTableSelection()
	{
		return m_iVolumesTableSelection;
	}

	/**
	 * Does nothing.
	 */
	public void load() {
	}

    /**
     * Loads the initial bean data.
     * This can be used by the task to load data initially, or
     * by a TaskSelectionListener to load data because it may be
     * the activation ("first") time.
     *
     * @throws ConsoleException If a <code>ConsoleException</code> occurred.
     */
	public void loadFromStore() throws ConsoleException
	{
		// start with empty values
		m_sPoolName = "";
		// Resets only the text fields and selection. The selected elements and the volumes table
		// keep their values.
		m_sPoolDescription = "";
		m_sPoolLocation = "";
		m_iVolumesTableSelection = new int[0];
	}

	/**
	 * Saves the Bean. Does nothing.
	 */
	public void save() {
	}

	/**
	 * Saves the Bean to the catalog
	 *
	 * @throws RMConsoleException if failed
	 */
	public void saveToStore() throws RMConsoleException
	{
		// The name is checked before any catalog call. A rejected name marks the create as failed.
		if (!ConsoleUtilities.validateName(m_sPoolName))
		{
			setIsCreateSuccess(false);
			throw new RMConsoleException("ILLEGAL_NAME");
		}

		//
		Pool pool = new Pool(m_sPoolName, m_sPoolDescription,
			m_sPoolLocation, m_selectedElements);

		ElementCatalogResult ecresult = null;
		ECResult[] results = null;

		RMConsoleException ex = null;

		// Requires setSelectedElements to have run. Until then m_selectedElements is null and this
		// throws NullPointerException.
		UIVolume[] failedVolumes = new UIVolume[m_selectedElements.length];

		// Every exception in this block reaches the caller; one that is no RMConsoleException is
		// converted by RMUtilities.getProxyException.
		try
		{
			ecresult = RMConfig.getInstance().getGPProxy().createPool(pool);
			results = ecresult.getECresults();
			// Result type 2 on the overall result means the pool itself was not created.
			if (ecresult.getResultType() == 2)
			{
				setIsCreateSuccess(false);
				ex = new RMConsoleException(
					new UICmdResult("POOL_CREATE_ERROR",
					getPackage().getMdmResourceMsgBundle()),
					results);
				throw ex;
			}
			// From here the pool exists, so element failures below leave isCreateSuccess true, and
			// the wizard still refreshes and closes.
			setIsCreateSuccess(true);

			for (int i=0; i < m_selectedElements.length; i++)
			{
					failedVolumes[i] = new UIVolume(m_selectedElements[i]);
			}

			if (results != null)
			{
				for (int i=0; i < results.length; i++)
				{
					// The first element result of type 2 throws, carrying the full results array.
					if (results[i].getResultType() == 2)
					{
						ex = new RMConsoleException(
						  new UICmdResult("POOL_CREATE_ERROR",
						  getPackage().getMdmResourceMsgBundle()),
						  results);
						throw ex;
					}
				}
			}
		}
		catch (Exception e)
		{
			// other errors are reported too; without a catalog result no pool was created
			if (ecresult == null)
				setIsCreateSuccess(false);
			throw RMUtilities.getProxyException(e, getClass().getName(), "saveToStore");
		}
	}

	/**
	 * Verify the Bean and its elements.
	 *
	 * @exception IllegalUserDataException If an <code>IllegalUserDataException</code> occurs
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	}


	//
	//---Data members-----
	//

	/*
	 * Pool values
	 */
/** @serial */
	private String m_sPoolName;
/** @serial */
	private String m_sPoolDescription;
/** @serial */
	private String m_sPoolLocation;
/** @serial */
	private ColumnDescriptor[] m_cdVolumesTableStructure;
/** @serial */
	private ItemDescriptor[][] m_idVolumesTable;
/** @serial */
	private int[] m_iVolumesTableSelection;

	/**
	 * Null until setSelectedElements runs. Unlike the other fields, it carries no serial tag.
	 */
	private Element[] m_selectedElements = null;
/** @serial */
	private boolean isCreateSuccess = true;
}
