package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.proxy.GroupAndPoolProviderProxy;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Hashtable;
import java.util.Vector;

/**
* This class holds the data of a volume pool shown in the pool properties panel.
* 
* It contains functions to return and change the pool properties and the
* volumes table of the pool.
*/

public class PoolsPropertiesBean extends RMPanelBean {
    /**
     * Returns null; this bean supplies no capabilities.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    
	public PoolsPropertiesBean( String poolID )
		throws ConsoleException {
        
        // The proxy must be set before getPoolByID, which uses it.
        m_proxy = RMConfig.getInstance().getGPProxy();
        m_pool = getPoolByID( poolID );
        
        // The name field starts out as the pool ID.
        m_sPoolName = poolID;
        m_sPoolDescription = m_pool.getDescription();
        m_sPoolLocation = m_pool.getLocation();
        
        m_idVolumesTable = UIVolume.getVolumeIDs( UIVolume.getVolumes( m_pool.getElements() ) );
        m_cdVolumesTableStructure =
            UIVolume.getVolumesIDRowStructure( "A", this.getPackage());
        // The snapshot is a copy of the current table's rows, so setVolumesTableRowAt leaves it
        // intact.
        m_idOldVolumesTable = new ItemDescriptor[m_idVolumesTable.length][VOL_TABLE_COL];
        m_idOldVolumesTable = m_idVolumesTable.clone();
	}
	
    /**
    * Returns the object representing the pool.
    * 
    */
    public Pool getPool() {
        return m_pool;
    }
    
    /**
    * Looks up the pool with the given ID.
    */
    public Pool getPoolByID( String poolID )
        throws ConsoleException {
        ElementCatalogResult result = null;
        Entity[] entities = new Entity[0];
        Hashtable ht = new Hashtable();
        // The pool is looked up by the "poolID" key.
        ht.put("poolID", poolID);
        try
        {  
            result = m_proxy.getPoolEntries( ht );
            entities = result.getEntities();
            // The entities are read before the result type is checked, so a type 2 result is still
            // thrown.
            if( result.getResultType() == 2 ) {
                throw new RMConsoleException( result );
            }
        }
        catch ( Exception e ) {
            throw RMUtilities.getProxyException( e, getClass().getName(), "getPoolByID" );
        }
        // Only the first match is returned. An empty result throws ArrayIndexOutOfBoundsException,
        // and a non-Pool entity throws ClassCastException.
        return (Pool)entities[0];
    }
    
    
    /**
    * Returns true if the pool description has changed; returns false otherwise.
    */
    public boolean isPoolDescChanged() {
        return isPoolDescChanged;
    }

  /*******************************************************************************
  * This function updates the describe field when the user makes a chagne.
  * The function sets this as the new description.
  * 
  * @param s The new description
  */
  public void setPoolDescription(String s) throws IllegalUserDataException {
    // A null argument throws NullPointerException. The flag is set only on a real change and stays
    // true even if the old text is entered again.
    if (!s.equals(m_sPoolDescription)) {
      isPoolDescChanged = true;
      m_sPoolDescription = s;
    }
  }

  /*******************************************************************************
  * This function returns the current pool description
  * 
  */
  public String getPoolDescription() { 
    return m_sPoolDescription;
  }
  
  /*******************************************************************************
  * This function sets the pool location.
  * 
  * @param s The new location
  */
  public void setPoolLocation( String s ) throws IllegalUserDataException {

      // A null argument throws NullPointerException. Once set, the flag is not cleared in this
      // class.
      if( !s.equals( m_sPoolLocation ) ) {
          m_sPoolLocation = s;
          isPoolLocationChanged = true;
      }
  }
  
  
  /**
   * This function returns the pool location.
   */
  public String getPoolLocation() { 
        return m_sPoolLocation; 
    }
  
  
  /*******************************************************************************
   * Returns true if the pool location has changed; returns false otherwise.
   */
  public boolean isPoolLocationChanged() {
        return isPoolLocationChanged;
    }


    /**
  * This function updates the name field when the user makes a chages.
  * The function sets this as the new pool name.
  * 
  * @param s The new pool name
  */
  public void setPoolName( String s ) throws IllegalUserDataException {
        // No change flag is kept for the name.
        m_sPoolName = s;
  }

  /**
   * This function returns the current pool name
   */
  public String getPoolName() { 
      return m_sPoolName; 
  }
  
  
  /**
   * Returns the list of ids of the selected volumes to be removed or deleted.
   */
  public String[] getSelectedElementIDs() {
      // Every entry must be a String, or toArray throws ArrayStoreException.
      return (String[])(m_volToRemove.toArray(new String[0]));
  }
  
  
  /**
   * Returns the ids of the selected volumes to be removed or deleted, one per line.
   */
  public String getSelectedElementsIDsToString() {
      // Every ID is followed by a newline, including the last. For example, IDs v1 and v2 give
      // "v1\nv2\n".
      StringBuffer ids = new StringBuffer();
      for( int i=0; i<m_volToRemove.size(); i++ ) {
          ids.append(m_volToRemove.elementAt(i).toString());
          ids.append('\n');
      }
      return ids.toString();
  }
  
  
  /****************************************************************************
   * Returns true if users have added any volume to the pool during the session.
   */
  public boolean isVolumeAdded() {
        return isVolumeAdded;
    }
  
  
  /***********************************************************************
   * Returns true if users have removed any volume from the pool during 
   * the session. 
   */
  public boolean isVolumeRemoved() {
        return isVolumeRemoved;
    }
  

  /*****************************************************************************
   * Sets the new VolumesTable's filter criterion
   * @param cfsArray The new volume table's filter criterion 
   */
  public void setVolumesTableFilterCriteria( ColumnFilterDescriptor[] cfsArray ) {
      m_cfdVolumesTable = cfsArray; 
  }


  /**
   * Returns the filter criterion of the VolumesTable.
   */
  public ColumnFilterDescriptor[] getVolumesTableFilterCriteria() {
        return m_cfdVolumesTable;
    }

  /**
   * Returns the number of filtered rows of the VolumesTable.
   */
  public int getVolumesTableFilteredRowCount() {
      return 0;
    }


  /**
   * Sets the data of the VolumesTable row at the given rowIndex.
   * @param rowIndex The row index of the VolumesTable
   * @param columns The new data of the selected row
   */
  public void setVolumesTableRowAt( int rowIndex, ItemDescriptor[] columns )
      throws IllegalUserDataException {      
      m_idVolumesTable[rowIndex] = columns;
    }


  /**
   * Returns the data of the VolumesTable row at the given rowIndex.
   * @param rowIndex The row index of the VolumesTable
   */
  public ItemDescriptor[] getVolumesTableRowAt( int rowIndex ) {
        return m_idVolumesTable[rowIndex];
    }


  /**
   * Returns the number of rows of the VolumesTable.
   */
  public int getVolumesTableRowCount() {
        return m_idVolumesTable.length;
    }

  /**
   * Returns the status of the VolumesTable.
   */
  public int getVolumesTableRowStatus() {
      return 3;
    }


  /**
   * Returns the structure of the VolumesTable rows.
   */
  public ColumnDescriptor[] getVolumesTableRowStructure() {
        return m_cdVolumesTableStructure;
    }


    /**
   * Sets the new VolumesTable's selection array.
   * @param selectedRow The new selection array
   */
  public void setVolumesTableSelection( int[] selectedRow )
      throws IllegalUserDataException {      
      m_iVolumesTableSelection = selectedRow;
    }


  /**
   * Returns the VolumesTable's selection array.
   */
  public int[] getVolumesTableSelection() {
        return m_iVolumesTableSelection;
    }


  /*****************************************************************************
   * Sets the new VolumesTable's sort criterion
   * @param csdVolTable The new volume table's sort criterion 
   */
  public void setVolumesTableSortCriteria( ColumnSortDescriptor[] csdVolTable ) {
      m_csdVolumesTable = csdVolTable ; 
  }


  /**
   * Returns the sort criterion of the VolumesTable.
   */
  public ColumnSortDescriptor[] getVolumesTableSortCriteria() {
        return m_csdVolumesTable;
    }


  /**************************************************************************
   * Removes the selected rows from the VolumesTable.
   */
  public void handleRemove() {
      // The flag is set even when the selection is empty and no row is removed. The IDs of the
      // selected rows are kept for the selected-ID getters.
      isVolumeRemoved = true;
      for ( int i = 0; i < getVolumesTableSelection().length; i++ ) {
          String id = m_idVolumesTable[getVolumesTableSelection()[i]][0].getName();
          m_volToRemove.add( id.substring( id.indexOf( UIVolume.ID_KEY ) + UIVolume.ID_KEY.length() ) );
      }
      ItemDescriptor[][] remainingRows = RMUtilities.removeRows( m_idVolumesTable, getVolumesTableSelection() );      
      if ( remainingRows.length != 0 ) {
          // If rows remain, the table becomes the array returned by removeRows. If none remain, it
          // becomes an empty array.
          m_idVolumesTable = new ItemDescriptor[remainingRows.length][remainingRows[0].length];
          m_idVolumesTable = remainingRows;         
      } else {
          m_idVolumesTable = new ItemDescriptor[0][];
      }
      // The selection is cleared because indices taken before the removal would point at different
      // rows now.
      setVolumesTableSelection( new int[] {} );
  }


  /****************************************************************************
  * Initializes the variables
  */
  public void load() {
        // Only the displayed fields are reset. The old-table snapshot, the removal list and the
        // change flags keep their values.
        m_sPoolName = "";
        m_sPoolDescription = "";
        m_sPoolLocation = "";
        m_idVolumesTable = new ItemDescriptor[0][0];
        m_iVolumesTableSelection= new int[0];
        m_cfdVolumesTable = new ColumnFilterDescriptor[0];
        m_csdVolumesTable = new ColumnSortDescriptor[0];
    }


  /******************************************************************************
  * Loads data. Does nothing for now
  */
  public void loadFromStore() throws ConsoleException {}


    /*****************************************************************************
   * Restore the Volumes Table back to its original state before any add or remove
   * operation does any damage to it
   */
  public void restoreVolumesTable() {
    // The restored table is a copy of the snapshot, so later row edits leave the snapshot
    // intact.
    if ( m_idOldVolumesTable.length != 0 ) {
      m_idVolumesTable = new ItemDescriptor[m_idOldVolumesTable.length][m_idOldVolumesTable[0].length];
    }
      m_idVolumesTable = m_idOldVolumesTable.clone();
      // Pending removals are dropped. The change flags are not reset.
      m_volToRemove = new Vector();
  }
  

  /**
  * Does nothing for now.
  */
  public void save() {

  }


  /*******************************************************************************
  * Saves data. Does nothing for now
  */
  public void saveToStore() throws ConsoleException {}


  /*****************************************************************************
   * Replaces the VolumesTable with the given UIVolumes.
   * 
   * @param addedVols - The array of UIVolume to put into the VolumesTable
   */
  public void updateVolumesTable( UIVolume[] addedVols ){
      // This replaces the table rather than appending to it. The old-table snapshot is not
      // affected.
      isVolumeAdded = true;
      ItemDescriptor[][] idVolsTable = new ItemDescriptor[addedVols.length][VOL_TABLE_COL];
      idVolsTable = UIVolume.getVolumeIDs( addedVols );    
      m_idVolumesTable = idVolsTable;
  }
    
    
  /******************************************************************************
  * Verifies the changes.
  * Currently does nothing.
  */
  public void verifyChanges() throws IllegalUserDataException {}

    private GroupAndPoolProviderProxy m_proxy = null;
    private Pool m_pool = null;
    //Pool Properties fields
    private String m_sPoolDescription;
    private String m_sPoolLocation;
    private String m_sPoolName;
    private java.util.Vector m_volToRemove = new java.util.Vector();
    
    // VolumesTable's fields
    private ColumnDescriptor[] m_cdVolumesTableStructure;
    private ColumnFilterDescriptor[] m_cfdVolumesTable;
    private ColumnSortDescriptor[] m_csdVolumesTable;  
    private int[] m_iVolumesTableSelection;
    private ItemDescriptor[][] m_idOldVolumesTable;
    private ItemDescriptor[][] m_idVolumesTable;  
    private String[][] m_volumeInfo = null;
    
    
    //
    // Change flags
    //
    private boolean isPoolDescChanged = false; 
    private boolean isPoolLocationChanged = false;
    private boolean isVolumeAdded = false;
    private boolean isVolumeRemoved = false;
    
    //
    // Number of columns in the volumes table
    //
    private final int VOL_TABLE_COL = 6;
}
