package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.hw.common.GenericPathIdentification;
import com.ibm.storage.hw.common.PathIdentification;
import com.ibm.storage.hw.results.GenericPathStateResult;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import org.apache.soap.SOAPException;

/**
 * Backing bean for the paths table. Each row holds source ID, target ID, path type label and path
 * state.
 */
public class PathsListBean extends RMPanelBean
{
	/**
	 * Row width used by getAllPathInfo. The last column, index 3, holds the state as a decimal
	 * string that toID parses back.
	 */
	public static final int PATH_COLUMNS = 4;
	private RMPkg m_pkg;

//  Path Columns
	private ColumnDescriptor[] m_cdPathsTableStructure;
	private ColumnFilterDescriptor[] m_cfdPathsTable;
	private ColumnSortDescriptor[] m_csdPathsTable;

    private String [][] m_data = null;

	private int[] m_iPathsTableSelection;
	private ItemDescriptor[][] m_idPathsTable;

	private int m_state;

	public PathsListBean()
		throws ConsoleException
	{
		super();
		try
		{
			m_pkg = new RMPkg();
			// Paths are queried when the bean is created; a failed query makes the constructor
			// throw.
			m_data = getAllPathInfo();
			m_idPathsTable = toID(m_data);
		}
		catch (ConsoleException e)
		{
           	Debug ("Constructor",e);
			throw e;
		}
	}

    /**
     * Returns the paths reported by the ESS hardware proxy. SOAP errors become PATH_LIST errors,
     * RMConsoleExceptions pass through unchanged, and anything else is converted by
     * RMUtilities.getProxyException.
     */
    public GenericPathIdentification[] getAll()
        throws RMConsoleException
    {
        GenericPathIdentification [] essPathEntities = null;
        GenericPathIdentification [] svcPathEntities = null;
        GenericPathIdentification [] allPathEntities = null;
        try {
            GenericPathStateResult  essPathResult = RMConfig.getInstance().getESSHardwareProxy().queryAllGenericPaths();
            essPathEntities = essPathResult.getThePaths();

            if (essPathEntities != null   && svcPathEntities != null) {
                allPathEntities = new GenericPathIdentification[essPathEntities.length+svcPathEntities.length];
                for (int i=0; i<essPathEntities.length;i++)
                    allPathEntities[i] = essPathEntities[i];
                for (int i=essPathEntities.length;i<allPathEntities.length;i++)
                    allPathEntities[i] = svcPathEntities[i];
                    return allPathEntities;
            }
            if   (essPathEntities == null)  {
                if (svcPathEntities == null)
                    return new GenericPathIdentification[0];
                allPathEntities = new GenericPathIdentification[svcPathEntities.length];
                for (int i=0; i<svcPathEntities.length;i++)
                    allPathEntities[i] = svcPathEntities[i];
            }
            if  (svcPathEntities == null)  {
                allPathEntities = new GenericPathIdentification[essPathEntities.length];
                for (int i=0; i<essPathEntities.length;i++)
                    allPathEntities[i] = essPathEntities[i];
                return allPathEntities;
            }

            return allPathEntities;

        } catch (SOAPException e) {
			throw new RMConsoleException ("PATH_LIST", new String[] { e.toString() });
		} catch (Exception e) {
            // Wrap the exception in an RMConsoleException.
            if (e instanceof RMConsoleException)
                {
                    throw (RMConsoleException) e;
                }
                throw RMUtilities.getProxyException(e, getClass().getName(), "getAll");
		}
    }


/**
 * This method builds the display rows for the given paths.
 * @param paths GenericPathIdentification[] The paths whose information is desired.
 * @return String[][] The path information.
 */
    public String[][] getAllPathInfo(GenericPathIdentification[] paths)
    {
        String[][] result = new String[paths.length][PATH_COLUMNS]; //  path columns
        int pType;
        for (int i=0; i<paths.length;i++)
        {
            // Columns 0 and 1 are copied as returned; column 2 holds the localized type label for
            // codes 0, 1 and 3.
            result[i][0] = paths[i].getPathSourceID();
            result[i][1] = paths[i].getPathTargetID();
            pType = ((PathIdentification)paths[i]).getPathType();
            if( pType == 0 )
                result[i][2] = m_pkg.getString("PATH_ESCON");
            else if ( pType == 1)
                result[i][2] = m_pkg.getString("PATH_FC");
            else if ( pType == 3)
                result[i][2] = m_pkg.getString("PATH_ERROR");
            // m_state is overwritten for every row, so after the loop it holds the last path's
            // state.
            setState(((PathIdentification)paths[i]).getState());
			// Stored as a string, for example 1 becomes "1", and parsed back to an int in toID.
			result[i][3] = String.valueOf(getState());
         }
        return result;
    }
	/**
     * This method retrieves all paths.
     * @return String[][] The path information.
     * @exception RMConsoleException Thrown if the query fails.
     */
    public String[][] getAllPathInfo()
            throws RMConsoleException
    {
        return getAllPathInfo(getAll());
    }

	/**
	 * Indicates the capabilities of this task which may be derived from the user profile.
	 *
	 * @return The Capabilities object for this object. null may be returned indicating that there
	 *   are no custom capabilities for this group to check.
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * Sets the data for the Paths Table.
	 *
	 * @param data The data.
	 */
	public void setPathsTable(ItemDescriptor[][] data)
	{
		m_idPathsTable = data;
	}

	/**
	 * An array listing the data to be displayed for the Paths Table.
	 *
	 * @return An array specifying the data. This includes every row (including filtered-out rows in the table.
	 */
	public ItemDescriptor[][] getPathsTable()
	{
		return m_idPathsTable;
	}

	/**
	 * Sets the filtering rules for the Paths.
	 *
	 * @param cfds An array of filtering rules.
	 */
	public void setPathsTableFilterCriteria(ColumnFilterDescriptor[] cfds)
	{
		m_cfdPathsTable = cfds;
	}

	/**
	 * Returns the fitlering rules for the Paths.
	 *
	 * @return An array specifying the filtering rules for the Paths table.
	 */
	public ColumnFilterDescriptor[] getPathsTableFilterCriteria()
	{
		return m_cfdPathsTable;
	}

	/**
	 * Returns the number of rows left in the Paths table after filtering.
	 *
	 * @return The row count; always 0.
	 */
	public int getPathsTableFilteredRowCount()
	{
		return 0;
	}

	/**
	 * Replaces the row at the given index of the Paths table.
	 *
	 * @param iRow The row index.
	 * @param contents The new row contents.
	 */
	public void setPathsTableRowAt (int iRow, ItemDescriptor[] contents)
		throws IllegalUserDataException
	{	
		m_idPathsTable[iRow] = contents;
	}

	/**
	 * Returns the row at the given index of the Paths table.
	 *
	 * @param iRow The row index.
	 * @return The row contents.
	 */
	public ItemDescriptor[] getPathsTableRowAt (int iRow)
	{
		return m_idPathsTable[iRow];
	}

	/**
	 * Returns the number of rows in the Paths table.
	 *
	 * @return The row count.
	 */
	public int getPathsTableRowCount()
	{
		if (m_idPathsTable != null)
			return m_idPathsTable.length;
		else
			return 0;
	}

	/**
	 * Returns the status for the Paths row.
	 *
	 * @return The row status; always 3.
	 */
	public int getPathsTableRowStatus()
	{
		return 3;
	}

	/**
	 * The structure of the Paths table's columns.
	 *
	 * @return An array of column descriptor objects.
	 */
	public ColumnDescriptor[] getPathsTableRowStructure()
	{
		return m_cdPathsTableStructure;
	}

	/**
	 * Sets the selected rows of the Paths table.
	 *
	 * @param indexes An array containing the indexes of the rows in the table to be selected,
	 *		Indexes are determined prior to filtering.
	 */
	public void setPathsTableSelection(int[] indexes)
		throws IllegalUserDataException
	{
		m_iPathsTableSelection = indexes;
	}

	/**
	 * Returns the indexes of the selected rows in the Paths table.
	 *
	 * @return An array of indexes representing the rows in the table that are selected.
	 *		Indexes are determined prior to filtering.
	 */
	public int[] getPathsTableSelection()
	{
		return m_iPathsTableSelection;
	}

	/**
	 * Sets the sorting rules for the Paths table.
	 *
	 * @param csds An array containing the sortinge rules for each column.
	 */

	public void setPathsTableSortCriteria(ColumnSortDescriptor[] csds)
	{
		m_csdPathsTable = csds;
	}

	/**
	 * Returns the colum descriptor object.
	 *
	 * @return A column descriptor object containing the list of sorting rules.
	 */
	public ColumnSortDescriptor[] getPathsTableSortCriteria()
	{
		return m_csdPathsTable;
	}


//  Path attributes
	/**
	 * Sets the state attribute.
	 *
	 * @param state The state value.
	 */
	public void setState(int state)
	{
		m_state = state;
	}

	/**
	 * Returns the State value of the path.
	 *
	 * @return The state.
	 */
	public int getState()
	{
		return m_state;
	}

	/**
	 * Returns the display image for the Path State.
	 *
	 * @param state Path State Value .
	 *
	 * @return The image for the state.
	 */
    public String getStateImage(int state)
	{
		RMPkg pkg =  new RMPkg();
		String result = "";

		// State 0 maps to the warning icon and state 1 to the normal icon. Any other state gets an
		// empty path, meaning no image.
		switch (state)
		{
			case STATE_SUSPENDED:
				result = "com/ibm/ps/uil/nls/" + "status_warning05_16.gif";
				break;

			case STATE_ESTABLISHED:
				result = "com/ibm/ps/uil/nls/" + "status_normal_16.gif";
				break;

			default:
				result = "";
				break;
		}
		return result;
	}
	
	/**
	 * Returns the display text for the Path State.
	 *
	 * @param value Path State Value.
	 *
	 * @return The text for the state.
	 */
	public String getStateString(int value)
	{
		
		String result = "";

        // -1 is shown as the literal "0". Any other value is looked up as "PATH_" + value, for
        // example 2 looks up "PATH_2".
        if (value != -1)
        	result = m_pkg.getString("PATH_" + value);
        else
        	result = "0";
        
       return result;
	}

	/**
	 * Loads the data for the panel. This method does nothing in the current
	 * implementation.
	 */
	public void load()
	{
	}

	/**
	 * Loads the data for the panel from the backing store. This method
	 * does nothing in the current implementation.
	 */
	public void loadFromStore() throws ConsoleException
	{
	}

	/**
	 * Stores the data for the panel. This method does nothing in the current
	 * implementation.
	 */
	public void save()
	{
	}

	/**
	 * Saves the data to the backing store. This method does nothing in the
	 * current implementation.
	 */
	public void saveToStore() throws ConsoleException
	{
	}

	/**
	 * Wraps each cell in an ItemDescriptor named by row and column. The state column gets display
	 * text and an icon; other columns keep their string.
	 */
	public ItemDescriptor[][] toID(String[][] array)
	{
		ItemDescriptor[][] idarray;
		if (array.length != 0)
		{
			// The column count is taken from the first row, so all rows are assumed to be that
			// width.
			idarray = new ItemDescriptor[array.length][array[0].length];

			for (int i=0; i<array.length; i++)
			{
				for (int j=0; j<array[0].length; j++){
					if (j == PATH_COLUMNS-1){
						int state = Integer.parseInt(array[i][j]);
						idarray[i][j] = new ItemDescriptor (RMUtilities.getName(i,j), getStateString(state), getStateImage(state));
					} else
						idarray[i][j] = new ItemDescriptor (RMUtilities.getName(i,j), array[i][j]);
				}
			}
		}
		else
			idarray = new ItemDescriptor[0][0];
		return idarray;
	}
	public void verifyChanges()
		throws IllegalUserDataException
	{
	}
}
