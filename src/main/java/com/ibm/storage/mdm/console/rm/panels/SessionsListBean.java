/*
 * Keeps the rows and the action choices behind a table of replication sessions. loadFromStore
 * fetches every session through the SP proxy and keys each by its name in a Hashtable. It then
 * clears the selection and calls update, which rebuilds the action list and one eight-cell row per
 * session. A selected row is mapped back to its session through the title of the row's first cell,
 * which holds the session name. addSession and removeSession need the map that loadFromStore
 * creates, so loadFromStore must run first.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.rm.base.AvailableCmdsResult;
import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SessionsListBean extends RMPanelBean
{
  /**
   * Cells per row; update fills exactly this many for each session, from name through exception
   * volumes.
   */
  public static final int COLUMNS = 8;
  private String methodName = "";
  /**
   * Locale-formatted date and time of the last loadFromStore.
   */
  private String m_refreshDate;

  /**
   * Key of the chosen action; loadFromStore resets it to an empty string.
   */
  private String m_sSessionsActions;

  /**
   * Sessions keyed by their name, so a repeated name keeps only the last session put.
   */
  private Hashtable m_sessions;
  /**
   * Rebuilt in full by each update call, so a row index is only valid until the next rebuild.
   */
  private ItemDescriptor[][] m_items; /* the contents of the rmc sessions*/
  /**
   * Cleared before every rebuild because the row order can change and an old index could then
   * point at another session.
   */
  private int[] m_selections; /* the current selection containing any of the hashed sessions*/
  /**
   * Set only at the end of buildActions, so a failed build leaves the previous list in place.
   */
  private ValueDescriptor[] m_vdSessionsActions;

  public SessionsListBean()
    throws ConsoleException
  {
   }

  public String getFoo() 
  { 
    return "FOO";	
  }
  
  public String getLabel() 
  {
    return "FOO";
    }
    
  public void setRefreshDate(String sRefreshDate)
  {
    m_refreshDate = sRefreshDate;
  }
  public String getRefreshDate()
  {
    return m_refreshDate;
  }

  /**
   * Only the first selected index is used, even when several rows are selected; returns null when
   * nothing is selected.
   */
  public UISession getSelectedSession()
  {
    if (m_selections == null || m_selections.length == 0)
      return null;
    
    return(UISession) m_sessions.get(m_items[m_selections[0]][0].getTitle());
    
  }

  public void setSessionsActions(String sSessionsActions)
    throws IllegalUserDataException
  {
    m_sSessionsActions = sSessionsActions;
  }
  public String getSessionsActions()
  {
    return m_sSessionsActions;
  }
  public ValueDescriptor[] getSessionsActionsList()
  {
    return m_vdSessionsActions;
  }

  /* the table */
  private ColumnDescriptor[] m_cdSessionsTableStructure;
  private ColumnFilterDescriptor[] m_cfdSessionsTable;

  public void setSessionsTableFilterCriteria(ColumnFilterDescriptor[] cfdSessionsTableFilterCriteria)
  {
    m_cfdSessionsTable = cfdSessionsTableFilterCriteria;
  }
  public ColumnFilterDescriptor[] getSessionsTableFilterCriteria()
  {
    return m_cfdSessionsTable;
  }

  /**
   * Reports 0 whatever filter criteria are set.
   */
  public int getSessionsTableFilteredRowCount()
  {
    return 0;
  }

  /**
   * Replaces row i of the current rows; i must be below getSessionsTableRowCount.
   */
  public void setSessionsTableRowAt(int i, ItemDescriptor[] idSessionsTableRow)
    throws IllegalUserDataException
  {
    m_items[i] = idSessionsTableRow;
  }
  public ItemDescriptor[] getSessionsTableRowAt(int i)
  {
    return m_items[i];
  }
  /**
   * m_items is created by update, so this needs a load or rebuild to have happened first.
   */
  public int getSessionsTableRowCount()
  {
    return m_items.length;
  }
  public int getSessionsTableRowStatus()
  {
    return 3;
  }
  public ColumnDescriptor[] getSessionsTableRowStructure()
  {
    return m_cdSessionsTableStructure;
  }

  /**
   * Only stores the indices; the panel calls updateActions afterwards so the action list matches
   * the new selection.
   */
  public void setSessionsTableSelection(int[] iSessionsTableSelection)
  {
    methodName = "setSessionsTableSelection";
    m_selections = iSessionsTableSelection;
  }
  public int[] getSessionsTableSelection()
  {
    return m_selections;
  }

  private ColumnSortDescriptor[] m_csdSessionsTable;

  public void setSessionsTableSortCriteria(ColumnSortDescriptor[] csdSessionsTableSortCriteria)
  {
    m_csdSessionsTable = csdSessionsTableSortCriteria;
  }

  public ColumnSortDescriptor[] getSessionsTableSortCriteria()
  {
    return m_csdSessionsTable;
  }

  /**
   * A session whose name is already present replaces the earlier entry. The selection is cleared,
   * and the table and the actions are rebuilt afterwards.
   */
  public void addSession(UISession ses)
    throws RMConsoleException
  {
    m_sessions.put(ses.getName(), ses);
    // Clearing the selection before update means buildActions offers only the base actions and
    // makes no server call.
    m_selections = null;
    update();
  }

  public void load()
  {}

  /**
   * Replaces the whole map, so sessions that no longer exist on the server drop out of the table.
   */
  public void loadFromStore()
    throws RMConsoleException
  {
    methodName = "loadFromStore";
    
    m_sSessionsActions = "";
    m_sessions = new Hashtable();

    UISession ses[] = UISession.getAllSessions(RMConfig.getInstance().getSPProxy());
    for (int i = 0; i < ses.length; i++ )
    {
      m_sessions.put(ses[i].getName(), ses[i]);
    }
    
    // Must precede update because the rebuilt rows may come in a new order.
    m_selections = null;
    update();
    
	// Uses the default locale's date-time style, so the shown text varies by locale.
	DateFormat f = DateFormat.getDateTimeInstance();
	setRefreshDate( f.format( Calendar.getInstance().getTime()));
    
      
  }

  public void removeSession(UISession ses)
    throws RMConsoleException
  {
    // An unknown name leaves the map unchanged, but the rows and actions are still rebuilt.
    m_sessions.remove(ses.getName());
    m_selections = null;
    update();
  }

  public void save()
  {}

  public void saveToStore()
    throws ConsoleException
  {}

  /**
   * Builds the actions first, then copies the map values into an array and makes one row per
   * session.
   */
  public void update()
    throws RMConsoleException
  {
    buildActions();
    
    // Hashtable enumeration order is unspecified, so row order can differ between rebuilds.
    Enumeration enumeration = m_sessions.elements();
    UISession [] sessions =  new UISession[m_sessions.size()]  ;
    int index = 0;
  
    while (enumeration.hasMoreElements())
    {
      sessions[ index++] =(UISession) enumeration.nextElement();
    }
        
    m_items = new ItemDescriptor[sessions.length][];
    UISession session = null;
    ItemDescriptor[] item = null;
    for (int j = 0; j < sessions.length; j++)
    {
      session = sessions[j];
      // Only the first group name is shown; a null or empty group array gives an empty cell.
      String groupNames = (session.getGroupNames() != null && session.getGroupNames().length > 0) ? session
          .getGroupNames()[0]
          : "";
      String pre = j + ".";
      int k = 0;
      item = m_items[j] = new ItemDescriptor[COLUMNS];
      // The index k++ is evaluated before the right-hand side, so in row 2 the first cell's name
      // gets the prefix "2.1." and the last cell's name gets "2.8.".
      item[k++] = new ItemDescriptor(pre + k + "." + session.getName(), session.getName());
      item[k++] = new ItemDescriptor(pre + k + "." + session.getStatusImage(), session.getStatusString(), session
          .getStatusImage());
      item[k++] = new ItemDescriptor(pre + k + "." + session.getState(), session.getStateString(session.getState()));
      item[k++] = new ItemDescriptor(pre + k + "." + groupNames, groupNames);
      // The copy type is used as a resource key, so the cell shows its translated label.
      item[k++] = new ItemDescriptor(pre + k + "." + session.getCopyType(), getPackage().getString(
          session.getCopyType()));
      session.isRecoverable();
      item[k++] = new ItemDescriptor(pre + k + "." + session.getRecoverableString(), session.getRecoverableString());      
      item[k++] = new ItemDescriptor(pre + k + "." + session.getShadowingString(), session.getShadowingString());

      item[k++] = new ItemDescriptor(pre + k + "." + session.getExceptionVols(), session.getExceptionVols());

    }
      
  }

  /**
   * Rebuilds only the action list; the rows and the selection stay as they are.
   */
  public void updateActions()
    throws RMConsoleException
  {
    methodName = "updateActions";
    buildActions();
  }

  public void verifyChanges()
    throws IllegalUserDataException
  {}

  /**
   * The list always starts with a blank placeholder and Create; Delete, Properties and the server
   * commands are added only when exactly one row is selected.
   */
  private void buildActions()
    throws RMConsoleException
  {
    Exception rmException = null;
    Vector actions = new Vector();
    actions.add(new ValueDescriptor("empty", " "));
    actions.add(new ValueDescriptor("Create", getPackage().getString("create")));
    RMPkg rmPkg = getPackage();

    if (m_selections != null && m_selections.length == 1)
    {
      // Uses the first cell's title as the map key, so that cell must hold the session name.
      UISession ses = (UISession) m_sessions.get(m_items[m_selections[0]][0].getTitle());
      actions.add(new ValueDescriptor("Delete", rmPkg.getString("delete")));
      actions.add(new ValueDescriptor("Properties", rmPkg.getString("properties")));

      try
      {
        //get the proxy of Repmgr server.
        RepMgrClient rplClient = RMConfig.getInstance().getRMClientProxy();
        
        // get the available command list
        AvailableCmdsResult cmds = rplClient.getAvailableCommands(ses.getName());
        String[] cmdsList = cmds.getAvailCmds();
        for (int i = 0; i < cmdsList.length; i++)
        {
           String rmCommand = cmdsList[i];
           // getString returns the default text for a key it cannot resolve; such a command is
           // shown under its raw name, so "Start" with no resource appears as "Start".
           if (rmPkg.getString(rmCommand).compareTo(rmPkg.getDefaultText()) != 0)
            actions.add(new ValueDescriptor(rmCommand, rmPkg.getString(rmCommand)));
           else
            actions.add(new ValueDescriptor(rmCommand, rmCommand));    
         }
        }
      catch(Exception ex)
      {
        Debug("buildActions", "ex:" + ex.getMessage());
        // Any failure is converted to an RMConsoleException before the array is assigned, leaving
        // m_vdSessionsActions unchanged.
        throw RMUtilities.getProxyException(ex, getClass().getName(), "buildActions");
      }
    }
    m_vdSessionsActions = new ValueDescriptor[actions.size()];
    for (int i = 0; i < m_vdSessionsActions.length; i++ )
    {
      m_vdSessionsActions[i] = (ValueDescriptor) actions.get(i);
    }
  }
  
}
