/*
 * Backs a session properties panel that lists one session's replication sequences and, for a
 * chosen sequence, how many pairs sit in each state. The constructor fetches the session's info
 * through the replication manager client proxy. It builds one nine-cell row per sequence and
 * records whether any sequence reports exceptions. The UI framework then reads and writes the
 * tables, selections, filter and sort criteria and combo box value through the getter/setter
 * pairs. loadStateTable must run after the sequences table selection is set, because it rebuilds
 * the states table from the first selected row.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.rm.base.PairStateCount;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.IntegerItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

public class SessionPropertySequenceBean extends RMPanelBean {

    private RMPkg m_pkg;
    private RepMgrClient m_rmClient;
    private SessionInfo m_sessionInfo;

    private String m_no;
    private String m_sShowPairsComboBox;
    private String m_yes;
    private UISession m_uiSession;

    private ValueDescriptor m_allPairs;
    private ValueDescriptor m_exceptionPairs;
    private ValueDescriptor m_recoverablePairs;
    private ValueDescriptor m_shadowingPairs;

    private ColumnDescriptor[] m_cdSequenceStatesTableStructure;
    private ColumnDescriptor[] m_cdSequencesTableStructure;

    private ColumnFilterDescriptor[] m_cfdSequenceStatesTable;

    private ColumnSortDescriptor[] m_csdSequenceStatesTable;

    private int[] m_iSequenceStatesTableSelection;
    private int[] m_iSequencesTableSelection;

    private ItemDescriptor[][] m_idSequenceStatesTable;
    private ItemDescriptor[][] m_idSequencesTable;

    /**
     * Sequences in the order the session info returned them; row i of m_idSequencesTable describes
     * m_sequences[i], which getSequenceInfo and loadStateTable rely on when they map a selected
     * row index back to a sequence.
     */
    private SequenceInfo[] m_sequences;

    /**
     * The four show-pairs choices, in the fixed order all, exception, recoverable, shadowing.
     */
    private ValueDescriptor[] m_vdShowPairsComboBox;
    // this flag is set to true when any sequence reports exceptions
    private boolean m_isSequenceError;
    /**
     * Running counter turned into the string id of every ItemDescriptor this bean creates; it is
     * never reset, so ids do not repeat across both tables or across repeated loadStateTable
     * calls.
     */
    private int m_ctr;

    public SessionPropertySequenceBean(UISession uiSession)  throws ConsoleException
    {
        String sMethodName="SessionPropertySequenceBean";
 
        this.Enter(sMethodName);
        m_pkg = getPackage();
        m_uiSession = uiSession;

        // A failure to get the configuration is logged and rethrown unchanged.
        RMConfig config = null;
        try{
            config = RMConfig.getInstance();
        }catch (ConsoleException cex){
            Debug(sMethodName, cex);
            throw cex;
        }
        m_rmClient = config.getRMClientProxy();
        
        m_allPairs=new ValueDescriptor("allPairs", m_pkg.getString("SESSIONS_PROPERTIES_SHOW_ALL_PAIRS"));
        m_exceptionPairs=new ValueDescriptor("exception",m_pkg.getString("SESSIONS_PROPERTIES_SHOW_EXCEPTION_PAIRS"));
        m_recoverablePairs=new ValueDescriptor("recoverable",m_pkg.getString("SESSIONS_PROPERTIES_SHOW_RECOVERABLE_PAIRS"));
        m_shadowingPairs=new ValueDescriptor("shadowing",m_pkg.getString("SESSIONS_PROPERTIES_SHOW_SHADOWING_PAIRS"));

        m_yes=m_pkg.getString("YES");
        m_no=m_pkg.getString("NO");
        
        // Every table, selection and criteria array starts empty, so row counts read zero; the
        // states table stays empty until loadStateTable fills it, and the column structures stay
        // empty throughout.
        m_idSequencesTable = new ItemDescriptor[0][0];

        m_cdSequencesTableStructure = new ColumnDescriptor[0];

        m_iSequencesTableSelection = new int[0];

        m_sShowPairsComboBox = "";

        m_vdShowPairsComboBox = new ValueDescriptor[0];

        m_idSequenceStatesTable = new ItemDescriptor[0][0];

        m_cdSequenceStatesTableStructure = new ColumnDescriptor[0];

        m_iSequenceStatesTableSelection = new int[0];

        m_cfdSequenceStatesTable = new ColumnFilterDescriptor[0];

        m_csdSequenceStatesTable = new ColumnSortDescriptor[0];

        String name = m_uiSession.getName();
        
        try 
        {
            m_sessionInfo = m_rmClient.getSessionInfo(name);
        }
        catch (Exception ex) 
        {
            // Any proxy failure is converted by RMUtilities.getProxyException and thrown, so no
            // bean exists without its session info.
            throw RMUtilities.getProxyException(ex, this.getClass().getName(), "");
        }

        m_vdShowPairsComboBox=new ValueDescriptor[4];

        m_vdShowPairsComboBox[0]=m_allPairs;
        m_vdShowPairsComboBox[1]=m_exceptionPairs;
        m_vdShowPairsComboBox[2]=m_recoverablePairs;
        m_vdShowPairsComboBox[3]=m_shadowingPairs;

        // The current selection holds the localized title of the all-pairs entry, not its
        // "allPairs" name.
        m_sShowPairsComboBox=m_allPairs.getTitle();
        
        m_sequences= m_sessionInfo.getSequences();
        // Columns are name, recoverable, has exceptions, shadowing, exception count, recoverable
        // count, shadowing count, total pairs and timestamp; a session with no sequences gives an
        // empty table.
        m_idSequencesTable = new ItemDescriptor[m_sequences.length][9];

        for (int i=0;i<m_sequences.length;i++)
        {
            boolean isShadowing=m_sequences[i].isShadowing();
            String yesorno=null;
            if (isShadowing) yesorno=m_pkg.getString("YES");
            else yesorno=m_pkg.getString("NO");
            // Each row takes nine consecutive ids, so with m_ctr starting at 0 the first row gets
            // "0" to "8" and the second "9" to "17".
            m_idSequencesTable[i][0] = new ItemDescriptor(String.valueOf(m_ctr++),m_sequences[i].getSequenceName());
            // The recoverable cell shows the boolean as the text "true" or "false", while the
            // exception and shadowing cells use the localized yes/no strings.
            m_idSequencesTable[i][1] = new ItemDescriptor(String.valueOf(m_ctr++),String.valueOf(m_sequences[i].isRecoverable()));
            int exceptions = m_sequences[i].getExceptionNum();
            
            // For example a sequence with 3 exceptions shows yes here and sets m_isSequenceError,
            // which nothing resets, so one such sequence marks the whole session.
            if (exceptions > 0)
            {
                m_idSequencesTable[i][2] = new ItemDescriptor(String.valueOf(m_ctr++),m_yes);
                m_isSequenceError = true;
            }
            else
            {
                m_idSequencesTable[i][2] = new ItemDescriptor(String.valueOf(m_ctr++),m_no);
            }
            m_idSequencesTable[i][3] = new ItemDescriptor(String.valueOf(m_ctr++),yesorno);
            m_idSequencesTable[i][4] = new IntegerItemDescriptor(String.valueOf(m_ctr++),exceptions);
            m_idSequencesTable[i][5] = new IntegerItemDescriptor(String.valueOf(m_ctr++),m_sequences[i].getRecoverableNum());
            m_idSequencesTable[i][6] = new IntegerItemDescriptor(String.valueOf(m_ctr++),m_sequences[i].getNumShadowing());
            m_idSequencesTable[i][7] = new IntegerItemDescriptor(String.valueOf(m_ctr++),m_sequences[i].getTotalNumPairs());
            
            // A null timestamp leaves this cell as an empty string.
            String timestamp= "";
            if (m_sequences[i].getTimestamp() != null)
            {
                timestamp = m_sequences[i].getTimestamp().toString();
                
            }
           
            m_idSequencesTable[i][8] = new ItemDescriptor(String.valueOf(m_ctr++),timestamp);
        }
        this.Exit(sMethodName);
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public boolean isSequenceError()
    {
        return m_isSequenceError;
    }
    
    /**
     * Requires at least one selected row; only the first selected index is used, and an empty
     * selection makes the array access throw.
     */
    public SequenceInfo getSequenceInfo()
    {
        return m_sequences[getSequencesTableSelection()[0]];
    }

    public void setSequenceStatesTableFilterCriteria(ColumnFilterDescriptor[] cfdSequenceStatesTable)
    {
        m_cfdSequenceStatesTable = cfdSequenceStatesTable;
    }

    public ColumnFilterDescriptor[] getSequenceStatesTableFilterCriteria()
    {
        return m_cfdSequenceStatesTable;
    }

    /**
     * Reports zero filtered rows whatever criteria are set.
     */
    public int getSequenceStatesTableFilteredRowCount()
    {
        return 0;
    }

    /**
     * Replaces the row in place with no checks; iRow must be below the current row count or the
     * array access throws.
     */
    public void setSequenceStatesTableRowAt(int iRow,ItemDescriptor[] idRow) throws IllegalUserDataException
    {
        m_idSequenceStatesTable[iRow] = idRow;
    }

    public ItemDescriptor[] getSequenceStatesTableRowAt(int iRow)
    {
        return m_idSequenceStatesTable[iRow];
    }

    public int getSequenceStatesTableRowCount()
    {
        return m_idSequenceStatesTable.length;
    }

    public int getSequenceStatesTableRowStatus()
    {
        return 3;
    }

    public ColumnDescriptor[] getSequenceStatesTableRowStructure()
    {
        return m_cdSequenceStatesTableStructure;
    }

    public void setSequenceStatesTableSelection(int[] iSequenceStatesTableSelection) throws IllegalUserDataException
    {
        m_iSequenceStatesTableSelection = iSequenceStatesTableSelection;
    }

    public int[] getSequenceStatesTableSelection()
    {
        return m_iSequenceStatesTableSelection;
    }

    public void setSequenceStatesTableSortCriteria(ColumnSortDescriptor[] csdSequenceStatesTable)
    {
        m_csdSequenceStatesTable = csdSequenceStatesTable;
    }

    public ColumnSortDescriptor[] getSequenceStatesTableSortCriteria()
    {
        return m_csdSequenceStatesTable;
    }

    /**
     * Replaces the row in place with no checks; iRow must lie within the sequences table built by
     * the constructor.
     */
    public void setSequencesTableRowAt(int iRow,ItemDescriptor[] idRow) throws IllegalUserDataException
    {
        m_idSequencesTable[iRow] = idRow;
    }

    public ItemDescriptor[] getSequencesTableRowAt(int iRow)
    {
        return m_idSequencesTable[iRow];
    }

    public int getSequencesTableRowCount()
    {
        return m_idSequencesTable.length;
    }

    public int getSequencesTableRowStatus()
    {
        return 3;
    }

    public ColumnDescriptor[] getSequencesTableRowStructure()
    {
        return m_cdSequencesTableStructure;
    }

    public void setSequencesTableSelection(int[] iSequencesTableSelection) throws IllegalUserDataException
    {
        m_iSequencesTableSelection = iSequencesTableSelection;
    }

    public int[] getSequencesTableSelection()
    {
        return m_iSequencesTableSelection;
    }

    public void setShowPairsComboBox(String sShowPairsComboBox) throws IllegalUserDataException
    {
        m_sShowPairsComboBox = sShowPairsComboBox;
    }

    public String getShowPairsComboBox()
    {
        return m_sShowPairsComboBox;
    }

    public ValueDescriptor[] getShowPairsComboBoxList()
    {
        return m_vdShowPairsComboBox;
    }

    /**
     * Data is already loaded by the constructor, so this does nothing, and loadFromStore below
     * only traces entry and exit.
     */
    public void load()
    {
        
    }

    public void loadFromStore() throws ConsoleException
    {
        
        String sMethodName="loadFromStore";
        
        this.Enter(sMethodName);
        this.Exit(sMethodName);
        
    }
    
    
    /**
     * Rebuilds the two-column state table (localized state name, pair count) for the first
     * selected sequence, discarding the previous table.
     */
    public void loadStateTable()
    {
        // With no sequence selected the states table is emptied rather than left showing the
        // previous sequence.
        if (getSequencesTableSelection().length == 0)
        {
            m_idSequenceStatesTable = new ItemDescriptor[0][2];
            return;
        }
        // When several rows are selected, only the first one's state counts are shown.
        PairStateCount[] psc = m_sequences[getSequencesTableSelection()[0]].getPairStateCount();

        if (psc != null)
        {
            m_idSequenceStatesTable = new ItemDescriptor[psc.length][2];

            for (int i=0;i<psc.length;i++)
            {
                String stateName = psc[i].getStateName();
                // The display text is looked up under "STATE_" plus the raw name, so a state named
                // X reads its label from the STATE_X key.
                stateName = m_pkg.getString("STATE_" + stateName);
               
                m_idSequenceStatesTable[i][0] = new ItemDescriptor(String.valueOf(m_ctr++),stateName);
                
                m_idSequenceStatesTable[i][1] = new IntegerItemDescriptor(String.valueOf(m_ctr++),psc[i].getNumVolsInState());
            }
        }
        else
        {
            // A sequence with no state counts gives an empty table.
            m_idSequenceStatesTable = new ItemDescriptor[0][2];
        }
    }

    /**
     * Nothing is written back to the server here or in saveToStore, and verifyChanges accepts
     * every value, so edits made through the setters stay only in this bean's fields.
     */
    public void save()
    {
        
    }

    public void saveToStore() throws ConsoleException
    {
        
    }

    public void verifyChanges() throws IllegalUserDataException
    {
        
    }
}
