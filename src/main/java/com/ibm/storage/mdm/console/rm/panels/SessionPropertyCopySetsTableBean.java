/*
 * Backs a console panel for one replication session with two tables: the session's copy sets, and
 * the pairs in whichever copy sets are selected. loadFromStore clears all table state and fetches
 * every copy set of the session through the replication client. It keeps those that pass
 * m_showFilter in m_copysetsShadow and builds four display columns for each. loadDetailsTable then
 * reads copy-set IDs from the selected rows, fetches their pairs and builds nine columns per pair.
 * approve, getCopySet and loadDetailsTable all read rows that loadFromStore builds, so it must run
 * first.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.CopysetInfo;
import com.ibm.storage.rm.base.Pair;
import com.ibm.storage.rm.base.PairInfo;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

public class SessionPropertyCopySetsTableBean extends RMPanelBean 
{

    /* Constructor. */

    public SessionPropertyCopySetsTableBean(final UISession session, String showFilter)
		throws RMConsoleException {
    	String method = "SessionPropertyCopySetsTableBean";
    	Enter(method);
    	m_pkg = getPackage();
    	m_session = session;
    	
    	// The localized yes and no texts are read once here and reused for every boolean column in
    	// both tables.
    	m_yes = m_pkg.getString("YES");
    	m_no = m_pkg.getString("NO");
    	// m_ctr supplies a distinct key to every ItemDescriptor built by either load method; it is
    	// never reset, so keys keep increasing across reloads.
    	m_ctr = 0;
    	// The catch rethrows the same exception, so any failure to obtain the client proxy leaves
    	// the constructor by exception.
    	try {
    		m_rmc = RMConfig.getInstance().getRMClientProxy();
    	}
    	catch (RMConsoleException re){
    			throw re;
    	}
		
    	// Compared against the copy-set filter titles in loadFromStore; it must be non-null by
    	// then.
    	m_showFilter = showFilter;
    	Exit(method);
	} /* end of constructor */

    
/* PanelBean implementation */

    public Capabilities getCapabilities() {
    	return null;
    }


/* end of PanelBean implementation */
    
    public CopySet getCopySet() {
    	Debug("getCopySet", String.valueOf(getCopysetsTableSelection()));
    	// The selection index is a row of the displayed table, so it is mapped through
    	// m_copysetsShadow; at least one row must be selected, or the [0] access throws.
    	return m_copysetsShadow[getCopysetsTableSelection()[0]];
    }
    
/* copysetsRelationshipsTable implementation */

    public void setCopysetsRelationshipsTableFilterCriteria(
			ColumnFilterDescriptor[] columnFilterDescriptor) {
	m_cfdCopysetsRelationshipsTable = columnFilterDescriptor;
    }
    public ColumnFilterDescriptor[] getCopysetsRelationshipsTableFilterCriteria() {
	return m_cfdCopysetsRelationshipsTable;
    }

    /**
     * Always reports zero filtered rows, whatever filter criteria are set.
     */
    public int getCopysetsRelationshipsTableFilteredRowCount() {
    	return 0;
    }
    public void setCopysetsRelationshipsTableRowAt(
			int row,
			ItemDescriptor [] rowData)
		throws IllegalUserDataException {
    		// The row must lie inside the array built by loadDetailsTable or loadFromStore, or the
    		// assignment throws ArrayIndexOutOfBoundsException.
    		m_idCopysetsRelationshipsTable[row] = rowData;
    }
    public ItemDescriptor[] getCopysetsRelationshipsTableRowAt(int row) {
    		return m_idCopysetsRelationshipsTable[row];
    }
    public int getCopysetsRelationshipsTableRowCount() {
    		return m_idCopysetsRelationshipsTable.length;
    }
    public int getCopysetsRelationshipsTableRowStatus() {
    	return 3;
    }
    public ColumnDescriptor[] getCopysetsRelationshipsTableRowStructure() {
		return m_cdCopysetsRelationshipsTableStructure;
    }
	
    public void setCopysetsRelationshipsTableSelection(int[] selection)
		throws IllegalUserDataException {
    		m_iCopysetsRelationshipsTableSelection = selection;
    }
    public int[] getCopysetsRelationshipsTableSelection() {
    	return m_iCopysetsRelationshipsTableSelection;
    }
    public void setCopysetsRelationshipsTableSortCriteria(
			ColumnSortDescriptor[] columnSortDescriptor) {
    			m_csdCopysetsRelationshipsTable = columnSortDescriptor;
    }
    public ColumnSortDescriptor[] getCopysetsRelationshipsTableSortCriteria() {
		return m_csdCopysetsRelationshipsTable;
    }
    
/* end of copysetsRelationshipsTable implementation */

/* copysetsTable implementation */
    
    public void setCopysetsTableFilterCriteria(
	    ColumnFilterDescriptor[] columnFilterDescriptor) {
	m_cfdCopysetsTable = columnFilterDescriptor;
    }
    public ColumnFilterDescriptor[] getCopysetsTableFilterCriteria() {
	return m_cfdCopysetsTable;
    }
    public int getCopysetsTableFilteredRowCount() {
		return 0;
    }
    public void setCopysetsTableRowAt(int row, ItemDescriptor [] rowData)
	    throws IllegalUserDataException {
    		m_idCopysetsTable[row] = rowData;
    }
    public ItemDescriptor[] getCopysetsTableRowAt(int row) {
		return m_idCopysetsTable[row];
    }
    public int getCopysetsTableRowCount() {
		return m_idCopysetsTable.length;
    }
    public int getCopysetsTableRowStatus() {
    	return 3;
    }
    public ColumnDescriptor[] getCopysetsTableRowStructure() {
		return m_cdCopysetsTableStructure;
    }
    public void setCopysetsTableSelection(int[] selection)
	    throws IllegalUserDataException {
    		// Stored without range checks; getCopySet, approve and loadDetailsTable later use
    		// these values as indexes into the displayed copy-set rows and m_copysetsShadow.
    		m_iCopysetsTableSelection = selection;
    }
    public int[] getCopysetsTableSelection() {
		return m_iCopysetsTableSelection;
    }
    public void setCopysetsTableSortCriteria(
	    ColumnSortDescriptor[] columnSortDescriptor) {
	m_csdCopysetsTable = columnSortDescriptor;
    }
    public ColumnSortDescriptor[] getCopysetsTableSortCriteria() {
		return m_csdCopysetsTable;
    }

/* end of copysetsTable implementation */

    public void setPairs(Pair [] pairs) {
    	// loadDetailsTable sets this so that pair i matches row i of the relationships table.
    	m_pairs = pairs;
    }

    
    public Pair[] getPairs() {
    	return m_pairs;
    }
    
    public String getSessionName() {
    	return m_session.getName();
    }
    
//  action plugins
    
    public RMCmdResult approve() throws Exception {
    	String method = "approve";
    	EnterExit(method);
    	
    	// Each selected row is mapped through m_copysetsShadow to its copy set; for example a
    	// selection of {0, 2} sends the IDs of the first and third displayed copy sets. An empty
    	// selection sends an empty name array.
    	int[] selection = getCopysetsTableSelection();
    	String copysetNames[] = new String[selection.length];
    	for (int i = 0; i < selection.length; i++) {
    		copysetNames[i] = m_copysetsShadow[selection[i]].getCopySetID();
    	}
    	return m_rmc.approveCopyset(m_session.getName(), copysetNames);
    }
    
    public RMCmdResult generate() throws Exception {
    	String method = "generate";
    	EnterExit(method);
    	// Depends only on the session name, not on any table selection.
    	return m_rmc.generatePairings(m_session.getName());
    }
    
	/**
	 * Does nothing; the table data is built by loadFromStore and loadDetailsTable.
	 */
	public void load() {}
    
    // pair details for the selected copysets
    public void loadDetailsTable() throws RMConsoleException {
    	String method = "loadDetailsTable";
    	Enter(method);
    	int copysetSel [] = getCopysetsTableSelection();
    	// With nothing selected, the pairs and the details table are cleared to zero rows without
    	// contacting the client.
    	if (copysetSel.length == 0) {
    		setPairs(new Pair[0]);
    		m_idCopysetsRelationshipsTable = new ItemDescriptor[0][9];
    		return;
    	}
    	Vector pairsVector = new Vector();
    	Vector copysetNames = new Vector();
    	for (int i = 0; i < copysetSel.length; i++) {
    		// The copy-set ID is taken from column 0 of the displayed row, which shows an empty
    		// title when the copy set had no ID.
    		ItemDescriptor row [] = getCopysetsTableRowAt(copysetSel[i]);
    		String copysetID = row[0].getTitle();
    		PairInfo pairInfo = null;
    		try {
    			pairInfo = m_rmc.getPairInfoByCopyset(m_session.getName(), copysetID);
    		}
    		catch (Exception e) {
    			// Any client error is wrapped and thrown; setPairs has not been called yet, so the
    			// previous pairs and details rows stay in place.
    			throw RMUtilities.getProxyException(e, this.getClass().getName(), "loadDetailsTable");
    		}
    		Pair [] tempPairs = pairInfo.getPairs();
    		
    		// A copy set that reports no pairs adds no rows.
    		if (tempPairs == null) 
    			continue;
    		
    		// Both vectors grow together, one entry per pair, so names[i] is always the copy set
    		// of pairs[i]; column 8 depends on this.
    		for (int k = 0; k < tempPairs.length; k++) {
    			pairsVector.add(tempPairs[k]);
    			copysetNames.add(copysetID);
    		}
    	}
    	Pair [] pairs = (Pair []) pairsVector.toArray(new Pair[0]);
    	String[] names = (String []) copysetNames.toArray(new String[0]);
    	setPairs(pairs);
       	// Nine columns: source volume, target volume, state, recoverable, shadowing, new,
       	// timestamp, last result and copy-set ID.
       	m_idCopysetsRelationshipsTable = new ItemDescriptor[pairs.length][9];
       	for (int i = 0; i < pairs.length; i++) {
		    m_idCopysetsRelationshipsTable[i][0] = new ItemDescriptor(String.valueOf(m_ctr++), RMUtilities.getVolumeDisplayName(pairs[i].getSourceID()));
		    m_idCopysetsRelationshipsTable[i][1] = new ItemDescriptor(String.valueOf(m_ctr++), RMUtilities.getVolumeDisplayName(pairs[i].getTargetID()));
		    String state = pairs[i].getState();
		    String outState = "";
		    Debug(method, "state in table bean: " + state);
		    // The state text is looked up as a resource key made by prefixing the raw state with
		    // "STATE_".
		    outState = m_pkg.getString("STATE_" + state);
		    m_idCopysetsRelationshipsTable[i][2] = new ItemDescriptor(String.valueOf(m_ctr++), outState);
		    if (pairs[i].isRecoverable()) {
		    	m_idCopysetsRelationshipsTable[i][3] = new ItemDescriptor(String.valueOf(m_ctr++), m_yes);
		    }
		    else {
		    	m_idCopysetsRelationshipsTable[i][3] = new ItemDescriptor(String.valueOf(m_ctr++), m_no);
		    }
		    if (pairs[i].isShadowing()) {
		    	m_idCopysetsRelationshipsTable[i][4] = new ItemDescriptor(String.valueOf(m_ctr++), m_yes);
		    }
		    else {
		    	m_idCopysetsRelationshipsTable[i][4] = new ItemDescriptor(String.valueOf(m_ctr++), m_no);
		    }
		    if (pairs[i].isNew()) {
		    	m_idCopysetsRelationshipsTable[i][5] = new ItemDescriptor(String.valueOf(m_ctr++), m_yes);
		    }
		    else {
		    	m_idCopysetsRelationshipsTable[i][5] = new ItemDescriptor(String.valueOf(m_ctr++), m_no);
		    }
		    String ts = "";
		    // A pair without a timestamp shows an empty cell.
		    if (pairs[i].getTimestamp() != null)
		    	ts = pairs[i].getTimestamp().toString();
		    m_idCopysetsRelationshipsTable[i][6] = new ItemDescriptor(String.valueOf(m_ctr++), ts);
		    // A missing last result also shows as an empty cell.
		    CmdResult cRes = pairs[i].getLastResult();
		    String result = "";
		    if (cRes != null) {
		    	result = cRes.toString();
		    }
		    m_idCopysetsRelationshipsTable[i][7] = new ItemDescriptor(String.valueOf(m_ctr++), result);
		    m_idCopysetsRelationshipsTable[i][8] = new ItemDescriptor(String.valueOf(m_ctr++), names[i]);
    	}
		Exit(method);
    }
    
    public void loadFromStore() throws ConsoleException {
    	String method = "loadFromStore";
    	Enter(method);
		/* Initialize copysets table global and instance data. */
		m_idCopysetsTable = new ItemDescriptor [0][0];
		m_iCopysetsTableSelection = new int [0];
		m_cdCopysetsTableStructure = new ColumnDescriptor[0];
		m_cfdCopysetsTable = new ColumnFilterDescriptor[0];
		m_csdCopysetsTable = new ColumnSortDescriptor[0];
		m_idCopysetsRelationshipsTable = new ItemDescriptor[0][0];
		m_iCopysetsRelationshipsTableSelection = new int [0];
		m_cdCopysetsRelationshipsTableStructure = new ColumnDescriptor[0];
		m_cfdCopysetsRelationshipsTable = new ColumnFilterDescriptor[0];
		m_csdCopysetsRelationshipsTable = new ColumnSortDescriptor[0];
		
		CopysetInfo copysetInfo = null;
		try {
			copysetInfo = m_rmc.getAllCopysets(m_session.getName());
		}
	    catch (Exception e) {
	    	// The client error is wrapped and thrown after the reset, so the tables stay empty.
	    	throw RMUtilities.getProxyException(e, this.getClass().getName(),"");
	    }
		m_copysets = copysetInfo.getCopysets();
		// A null list leaves the tables empty and returns early.
		if (m_copysets == null) {
			Debug(method, "list of copysets returned == null");
			Exit(method);
			return;
		}
		// v collects the indexes into m_copysets of the copy sets that pass the filter, in their
		// original order.
		Vector v = new Vector();
		Debug(method, "m_showFilter" + m_showFilter);
       	for (int i = 0; i < m_copysets.length; i++) {
       		// A filter equal to the non-approved title keeps only unapproved copysets. One equal
       		// to the invalid title keeps only invalid ones. Any other value keeps all. m_showFilter must
       		// not be null.
       		if (m_showFilter.equals(SessionPropertyCopySetsBean.COPYSET_NON_APPROVED.getTitle())) {
       			if (!m_copysets[i].isApproved()) v.add(new Integer(i));
       		}
       		else if (m_showFilter.equals(SessionPropertyCopySetsBean.COPYSET_INVALID.getTitle())) {
       			if (!m_copysets[i].isValid()) v.add(new Integer(i));
       		}
       		else v.add(new Integer(i));
       	}
       	
       	// m_copysetsShadow[i] is the copy set shown on row i. For example, with four copy sets of
       	// which only 1 and 3 are unapproved, the non-approved filter gives v = {1, 3}. Row 0 then
       	// shows copy set 1 and row 1 shows copy set 3.
       	m_copysetsShadow = new CopySet[v.size()];
       	m_idCopysetsTable = new ItemDescriptor[v.size()][4];
       	for (int i = 0; i < v.size(); i++) {
       		int index = ((Integer)v.elementAt(i)).intValue();
       		m_copysetsShadow[i] = m_copysets[index];
       		// A null copy-set ID is shown as an empty title.
       		if (m_copysets[index].getCopySetID() != null)
       			m_idCopysetsTable[i][0] = new ItemDescriptor(String.valueOf(m_ctr++), m_copysets[index].getCopySetID());
       		else
       			m_idCopysetsTable[i][0] = new ItemDescriptor(String.valueOf(m_ctr++), "");
       		// Column 1 shows yes when the copy set is not valid.
       		if (!m_copysets[index].isValid()) 
       			m_idCopysetsTable[i][1] = new ItemDescriptor(String.valueOf(m_ctr++), m_yes);
       		else
       			m_idCopysetsTable[i][1] = new ItemDescriptor(String.valueOf(m_ctr++), m_no);
       		// Column 2 holds the literal "true" or "false" from String.valueOf, true when the copy
       		// set is not approved, rather than the localized yes or no.
       		m_idCopysetsTable[i][2] = new ItemDescriptor(String.valueOf(m_ctr++), String.valueOf(!m_copysets[index].isApproved()));
       		CmdResult cr = m_copysets[index].getLastResult();
       		String result = "";
       		if (cr != null) {
       			result = cr.toString();
       		}
		    // Column 3 holds the last command result, or an empty cell when there is none.
		    m_idCopysetsTable[i][3] = new ItemDescriptor(String.valueOf(m_ctr++), result);
       	}
       	Exit(method);
    }
    
	/**
	 * save, saveToStore and verifyChanges do nothing, so no edits are checked or stored by this
	 * bean.
	 */
	public void save() {}

    public void saveToStore() {}
    
	public void verifyChanges() throws IllegalUserDataException {}
	
	private RepMgrClient m_rmc = null;
	private String m_no;
	private String m_showFilter;
	private String m_yes;
	private UISession m_session;
	// list of copysetsRelationshipsTable column descriptors
	private ColumnDescriptor [] m_cdCopysetsRelationshipsTableStructure;
	private ColumnDescriptor [] m_cdCopysetsTableStructure;
	// list of copysetsRelationshipsTable column filter descriptors
	private ColumnFilterDescriptor [] m_cfdCopysetsRelationshipsTable;
	private ColumnFilterDescriptor [] m_cfdCopysetsTable;
	/**
	 * The full, unfiltered copy-set list from the last successful fetch.
	 */
	private CopySet [] m_copysets;
	/**
	 * Maps each copy-set table row to its copy set in the filtered order; it is replaced only when
	 * loadFromStore gets a non-null list.
	 */
	private CopySet [] m_copysetsShadow;
	// list of copysetsRelationshipsTable column sort descriptors
	private ColumnSortDescriptor [] m_csdCopysetsRelationshipsTable;
	private ColumnSortDescriptor [] m_csdCopysetsTable;
	// list of copysetsRelationshipsTable row-selection indexes
	private int [] m_iCopysetsRelationshipsTableSelection;
	private int [] m_iCopysetsTableSelection;
	// 2-dimensional array of copysetsRelationshipsTable ItemDescriptor objects
	private ItemDescriptor [][] m_idCopysetsRelationshipsTable;
	private ItemDescriptor [][] m_idCopysetsTable;
	/**
	 * The pairs behind the relationships table rows, in row order.
	 */
	private Pair [] m_pairs;
	private RMPkg m_pkg;
	/**
	 * Running key counter shared by both tables' ItemDescriptor objects.
	 */
	private int m_ctr;
}
