/*
 * Builds the rows of a read-only pairs table for one sequence of a session, and keeps the matching
 * Pair objects so that a selected row can be mapped back to its pair. loadFromStore fetches the
 * pair info through the replication manager proxy and filters the pairs by comparing m_whichPairs
 * with localized option labels. It then fills an eight-column ItemDescriptor grid whose rows share
 * indexes with m_pairs. The table getters read arrays that loadFromStore creates, so it must run
 * before rows are read or a pair is selected. The framework setters store selection, sort and
 * filter arrays exactly as they are given.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.storage.rm.base.Pair;
import com.ibm.storage.rm.base.PairInfo;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

/**
 * 
 * SessionPropertyPairBean
 * -----------------------
 * Lists the pairs in a sequence.  The pairs can be limited to those with errors,
 * recoverable pairs and shadowing pairs by the setting of the m_whichPairs string.
 * 
 */
public class SessionPropertyPairBean extends RMPanelBean {
	/**
	 * Resource package set in the constructor; it supplies the yes/no labels, the filter option
	 * labels and the state texts.
	 */
	private RMPkg               m_pkg;   
	private SequenceInfo		m_seqInfo;
	/**
	 * Localized "NO" and "YES" texts, cached once and used for the three boolean columns.
	 */
	private String              m_no;
    private String				m_sSequenceName;
    /**
     * Compared with localized option labels in loadFromStore; a value that matches none of them
     * keeps every pair.
     */
    private String				m_whichPairs;
	private String              m_yes;

    
	private UISession           m_session;

    private ColumnDescriptor[]		m_cdPairsTableStructure;
    private ColumnFilterDescriptor[]	m_cfdPairsTable;
    private ColumnSortDescriptor[]	m_csdPairsTable;
    /**
     * Indexes of the selected table rows; getSelectedPair and the panel use only the first entry.
     */
    private int[]					m_iPairsTableSelection;
    private ItemDescriptor[][]		m_idPairsTable;
    /**
     * Filtered pairs in the same order as the rows of m_idPairsTable, so a row index is also a
     * pair index.
     */
    private Pair[]					m_pairs;
    /**
     * Supplies unique names for cells 2 to 7, six per row, and is never reset between loads; for
     * example, a first load of two pairs uses names 0 to 11, and the next load starts at 12.
     */
    private int						m_ctr;
 
	/**
	 * ctor
	 * @param sess 
	 * @param seqInfo
	 * @param whichPairs
	 */
	public SessionPropertyPairBean( UISession sess, SequenceInfo seqInfo, String whichPairs )
	{
		String METHOD_NAME = "SessionPropertyPairBean";
		Enter( METHOD_NAME ); 
		m_session = sess;
		m_seqInfo = seqInfo;
		m_whichPairs = whichPairs;
		// m_pkg must be assigned before the two getString calls below.
		m_pkg = getPackage();
		m_yes = m_pkg.getString( "YES" );
		m_no = m_pkg.getString( "NO" );
		m_ctr = 0;
		
		Exit( METHOD_NAME ); 
	}	
	
	
	/**
	 * getCapabilities
	 */
	public Capabilities getCapabilities() {
		return null;
	}
	

	/**
	 * setPairsTableFilterCriteria
	 * @param criteria
	 */
	public void setPairsTableFilterCriteria(ColumnFilterDescriptor[] criteria) {
		m_cfdPairsTable = criteria;	
	}
	
	
	/**
	 * getPairsTableFilterCriteria
	 * @return ColumnFilterDescriptor[]
	 */
	public ColumnFilterDescriptor[] getPairsTableFilterCriteria() {
		return m_cfdPairsTable;	
	}

	/**
	 * getPairsTableFilteredRowCount
	 * @return int
	 */
	public int getPairsTableFilteredRowCount() {
		return 0;
	}
	
	
	/**
	 * setPairsTableRowAt
	 * @param idx 
	 * @param row
	 */
	public void setPairsTableRowAt(int idx, ItemDescriptor[] row)
		throws IllegalUserDataException {

			// idx must fall within the rows built by the latest loadFromStore.
			m_idPairsTable[idx] = row;
		}
	
	
	/**
	 * getPairsTableRowAt
	 * @param idx
	 */
	public ItemDescriptor[] getPairsTableRowAt(int idx) {
		return m_idPairsTable[idx];
	}

	
	/**
	 * getPairsTableRowCount
	 * @return int
	 */
	public int getPairsTableRowCount() {
		// Equals the number of pairs left after filtering.
		return m_idPairsTable.length;
	}
			
			
	/**
	 * getPairsTableRowStatus
	 * @return int
	 */
	public int getPairsTableRowStatus() {
		return 3;
	}
			
			
	/**
	 * getPairsTableRowStructure
	 * @return ColumnDescriptor[]
	 */
	public ColumnDescriptor[] getPairsTableRowStructure() {
		return m_cdPairsTableStructure;
	}
	

	/**
	 * setPairsTableSelection
	 * @param selection
	 */
	public void setPairsTableSelection(int[] selection)
		throws IllegalUserDataException {

			m_iPairsTableSelection = selection;
		}


	/**
	 * getPairsTableSelection
	 * @return int[]
	 */
	public int[] getPairsTableSelection() {
		return m_iPairsTableSelection;
	}


	/**
	 * setPairsTableSortCriteria
	 * @param criteria
	 */
	public void setPairsTableSortCriteria(ColumnSortDescriptor[] criteria) {
		m_csdPairsTable = criteria;
	}


	/**
	 * getPairsTableSortCriteria
	 */
	public ColumnSortDescriptor[] getPairsTableSortCriteria() {
		return m_csdPairsTable;
	}
	
	
	/**
	 * getSelectedPair
	 * @return Pair
	 */
	public Pair getSelectedPair()
	{
		// Maps the first selected row to its pair. It needs a non-empty selection, since an empty
		// array throws ArrayIndexOutOfBoundsException.
		return m_pairs[getPairsTableSelection()[0]];
	}
	

    /**
     * setSequenceName
     * @param name
     * @throws IllegalUserDataException
     */
    public void setSequenceName( String name )
    	throws IllegalUserDataException
	{ 
    	m_sSequenceName = name; 
	}
    
    
    /**
     * getSequenceName
     * @return String
     */
    public String getSequenceName() { return m_sSequenceName; }
    
    
    /**
     * getSessionName
     * @return String
     */
    public String getSessionName() { return m_session.getName(); }


	/**
	 * load
	 */
	public void load() {}
	

    /**
     * loadFromStore
     */
    public void loadFromStore()
		throws ConsoleException
	{
        String METHOD_NAME = "loadFromStore";
        Enter( METHOD_NAME ); 
        
        // Resets all table state to empty arrays, so if the fetch below throws, the table shows no
        // rows and no selection.
        m_idPairsTable = new ItemDescriptor[0][0];
        m_cdPairsTableStructure = new ColumnDescriptor[0];
		m_iPairsTableSelection = new int[0];
	    m_cfdPairsTable = new ColumnFilterDescriptor[0];
	    m_csdPairsTable = new ColumnSortDescriptor[0];
	
		RepMgrClient rmc = null;
		// Takes the name from m_seqInfo, overriding any value set through setSequenceName.
		m_sSequenceName = m_seqInfo.getSequenceName();
 		PairInfo info;
        try {
            rmc = RMConfig.getInstance().getRMClientProxy();
			info = null;
        } catch (RMConsoleException re) {
            throw re;
        }
       
        try {
       		  // RMUtilities.getProxyException turns any failure of the proxy call into the
       		  // exception thrown here, tagged with the class and method name.
       		  info = rmc.getPairInfo( m_session.getName(), m_seqInfo.getSequenceName());
        } catch (Exception e) {
            throw RMUtilities.getProxyException(e, getClass().getName(), "loadFromStore");
        }

        /**  If the table is showing exception, recoverable or shadowing pairs, find those
		     here. */
		Pair[] pairs = info.getPairs(); 
		Vector tempPairs = new Vector();
		// Each pair passes through only the first option whose label equals m_whichPairs. The
		// "exception" option keeps pairs whose last result is non-null and has result type 2.
		for (int i = 0; i < pairs.length; i++) 
		{
			/** If "Pairs in error" option, test for last result type */
			if ( m_whichPairs.equals( m_pkg.getString( "SESSIONS_PROPERTIES_SHOW_EXCEPTION_PAIRS" ) ) ) {
				if ( pairs[i].getLastResult() != null && pairs[i].getLastResult().getResultType() == 2 ) 
				{
					tempPairs.add( pairs[i] );
				}
			}
			/** If "recoverable pairs," test for recoverable */
			else if (m_whichPairs.equals( m_pkg.getString( "SESSIONS_PROPERTIES_SHOW_RECOVERABLE_PAIRS" ) ) ) 
			{
				if ( pairs[i].isRecoverable() ) 
				{
					tempPairs.add( pairs[i] );
				}
			}
			/** If "shadowing pairs," test for shadow */
			else if (m_whichPairs.equals( m_pkg.getString( "SESSIONS_PROPERTIES_SHOW_SHADOWING_PAIRS" ) ) ) 
			{
				if ( pairs[i].isShadowing() ) 
				{
					tempPairs.add( pairs[i] );
				}			
			}
			else
			{
				// No option label matched, so the pair is kept without a test.
				tempPairs.add( pairs[i] );
			}
		}
		
		
		// copy out the valid pairs
		pairs = (Pair[])(tempPairs.toArray(new Pair[0]));
		m_pairs = pairs;
		// populate the columns 
        m_idPairsTable = new ItemDescriptor[ pairs.length ][8];		
		for (int i = 0; i < pairs.length; i++) 
		{
			// The cell name is "<row>.ID:<volume id>", so row 3 with source id X gives "3.ID:X".
			// The panel strips the text up to ".ID:" to get the id back, and the title shows the
			// short volume name.
			m_idPairsTable[i][0] = new ItemDescriptor( i+".ID:"+pairs[i].getSourceID(), 
										 UIVolume.getVolumeShortName( pairs[i].getSourceID() ) );
			m_idPairsTable[i][1] = new ItemDescriptor( i+".ID:"+pairs[i].getTargetID(), 
										 UIVolume.getVolumeShortName( pairs[i].getTargetID() ) );
			String state = pairs[i].getState();
			String outState = "";
			Debug( METHOD_NAME, "state in pair bean: "+state );
			// A state S is displayed as the localized text under the key "STATE_S".
			outState = m_pkg.getString( "STATE_"+state );
			m_idPairsTable[i][2] = new ItemDescriptor(String.valueOf(m_ctr++), outState);
            if (pairs[i].isRecoverable()) m_idPairsTable[i][3] = new ItemDescriptor(String.valueOf(m_ctr++), m_yes );
            else  m_idPairsTable[i][3] = new ItemDescriptor(String.valueOf(m_ctr++), m_no );
            if (pairs[i].isShadowing()) m_idPairsTable[i][4] = new ItemDescriptor(String.valueOf(m_ctr++), m_yes );
            else  m_idPairsTable[i][4] = new ItemDescriptor(String.valueOf(m_ctr++), m_no );
            if (pairs[i].isNew()) m_idPairsTable[i][5] = new ItemDescriptor(String.valueOf(m_ctr++), m_yes );
            else  m_idPairsTable[i][5] = new ItemDescriptor(String.valueOf(m_ctr++), m_no );
 			String ts = "";
			// A pair without a timestamp shows an empty cell.
			if (pairs[i].getTimestamp()!=null) 
			{
				ts = pairs[i].getTimestamp().toString();
			}
			m_idPairsTable[i][6] = new ItemDescriptor(String.valueOf(m_ctr++), ts );
			com.ibm.storage.mdrm.base.CmdResult lr = pairs[i].getLastResult();
			// The last result's toString is shown, or an empty cell if there is none.
			m_idPairsTable[i][7] = new ItemDescriptor(String.valueOf(m_ctr++), lr != null ? lr.toString() : "" );
		}
			
        Exit( METHOD_NAME ); 
	}


	/**
	 * save
	 */
	public void save() 
	{
	}
	

    /**
     * saveToStore
     */
    public void saveToStore()
		throws ConsoleException
	{
		
    }
    	
    	
    /**
     * verifyChanges
     * @throws IllegalUserDataException
     */
    public void verifyChanges()
		throws IllegalUserDataException
	{
    }


}
