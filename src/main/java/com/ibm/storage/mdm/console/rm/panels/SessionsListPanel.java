/*
 * Controls the sessions list panel by reacting to events from the user task manager. A change in
 * the table selection is stored into the bean, and the action list is rebuilt for the new
 * selection. When an entry is picked from SessionsActions, utmNotifyCompleteHandler opens the
 * create wizard, the delete confirmation, the property sheet or a confirmation for a server
 * command. The confirmation boxes return before the user answers. The target session and command
 * are therefore kept in fields, and the button listeners later run deleteCommitHandler or
 * actionCommitHandler, which reload the bean and refresh every element.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ButtonCmdInfo;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionEvent;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionListener;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.cmn.MdmPanelBean;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.rm.base.policy.Sequence;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;

public class SessionsListPanel extends RMMultiPanel 
  implements TaskNotifyCompleteListener, ConsolePanelActionListener
{
  /**
   * Name passed to the Enter, Exit and Debug tracing calls; each handler overwrites it, so it
   * reflects the last handler entered.
   */
  private String methodName = "";
  /**
   * Command and session captured by executeAction and used later by actionCommitHandler when the
   * user confirms.
   */
  private String m_rmCommand;
  private UISession m_sessionSelected;
  private UISession m_sessionToBeConsistent;
  /**
   * Captured by deleteSession and read by deleteCommitHandler after the YES button is pressed.
   */
  private UISession m_sessionToBeDeleted;
  private UISession m_sessionToBeImmediate;
  private UISession m_sessionToBeTerminated;

  public SessionsListPanel(String rId, String rMajor, RMPanelBean bean)
    throws ConsoleException
  {
    super(rId, rMajor, bean);
  }

  public UISession[] getSessions()
  {
    methodName = "getSessions";
    Enter(methodName);
    Exit(methodName);
    return null;
  }

  /**
   * Only the action "SESSION_CONFIRM" deletes m_sessionToBeDeleted; deleteSession registers this
   * panel as listener of its NO button, and other actions are ignored here.
   */
  public void actionPerformed(ConsolePanelActionEvent event)
  {
    if (event.getAction().compareTo("SESSION_CONFIRM") == 0)
    {
      deleteCommitHandler();
    }
  }

  public void subPanelCancelHandler(ConsolePanelActionEvent event)
  {
    methodName = "subPanelCancelHandler";
    Enter(methodName);
    Exit(methodName);
  }

  public void subPanelCommitHandler(ConsolePanelActionEvent event)
  {
    methodName = "subPanelCommitHandler";
    Enter(methodName);
    Exit(methodName);
  }



  public void taskCompleted(TaskNotifyCompleteEvent event)
  {
    utmNotifyCompleteHandler(event);
  }
  
  /**
   * Handles only the refresh button; any other action is traced and ignored.
   */
  public void utmActionHandler(TaskActionEvent event)
  {
    methodName = "utmActionHandler";
    Enter(methodName);
    Debug(methodName, "action=" + event.getActionCommand());
    ConsoleProgressPanel panel = null;
    
    String sAction = event.getActionCommand();
    //refresh table and actions
    if (sAction.equals("buttonRefresh" ))
    {
        try
        {
          panel = ConsoleProgressPanel.showProgressPanel(this);
          // A failed reload is shown as a message box instead of being thrown to the framework.
          getBean().loadFromStore();
    	
          // Elements are refreshed only while the task manager is invoked.
          if ( getUtm().isInvoked() )
          {
            getUtm().refreshAllElements();
            getUtm().refreshAllElements();
          }        
        }
        catch (ConsoleException exc)
        {
      	  Debug(methodName,exc);
      	  exc.getMsgBox(this).invoke();
        }
        finally
        {
          // The progress panel is closed whether or not the reload succeeded.
          if(panel != null)
            ConsoleProgressPanel.closeProgressPanel(panel);
        }
       
    }
    
    Exit(methodName);
  }
  
  public void utmNotifyCompleteHandler(TaskNotifyCompleteEvent event)
  {
    methodName = "utmNotifyCompleteHandler";
    Enter(methodName);
    // method called from the action button
    // flush data and refresh
    // saved data become visible on the panel after a refresh

    UserTaskManager utm = getCurrentUtm();

    // Pushes the panel's current values into the beans before the selected session and action are
    // read.
    utm.storeAllElements();

    ConsoleProgressPanel panel = null;
    String value = event.getValue();

    // The sessions bean is expected as the first data object of the task manager.
    SessionsListBean bean = (SessionsListBean) utm.getDataObjects()[0];

    // Null when no row is selected; executeAction returns early for a null session.
    UISession session = bean.getSelectedSession();

    // The first selected key of the action list, matching a key made by buildActions: Create,
    // Delete, Properties or a server command name.
    String[] rmCommandsNames = utm.getSelectedElementNames("SessionsActions");
    String rmName = null;
    if (rmCommandsNames != null && rmCommandsNames.length > 0)
    {
      rmName = rmCommandsNames[0];
      Debug(methodName, "rmName:" + rmName);
    }
    else
    {
      Debug(methodName, "rmName==null ");
    }

    try
    {
      panel = ConsoleProgressPanel.showProgressPanel(this);

      if ("Create".equals(rmName))
      {
        UISession nSession = new UISession();
        UIGroup groups[] = UIGroup.getAllUIGroups();
        
        // Without any group, creation is refused with "SESSION_NO_GROUPS", which the outer catch
        // shows as a message box.
        if (groups == null || groups.length < 1)
        	throw new RMConsoleException("SESSION_NO_GROUPS");

        String[] copyTypes = RMConfig.getInstance().getCopyTypes();
        SessionCreateWizardBean wizbean = new SessionCreateWizardBean(nSession, groups, copyTypes);
        
        //get sequences from policies
        Sequence[] sequences = RMConfig.getInstance().getSequences();
        TargetPoolsBean poolBean = new TargetPoolsBean(sequences);
        // The wizard class is loaded on first use and cached in a static field for later calls.
        MdmMultiPanel panel_nb = getSubPanel("com.ibm.storage.mdm.console.rm.panels.auiml.RMCreateSessionWizard",
            "RMCreateSessionWizard", "Create", (sessionCreateWizardClass == null ? (sessionCreateWizardClass = SessionsListPanel.loadClass("com.ibm.storage.mdm.console.rm.panels.SessionCreateWizard")) : sessionCreateWizardClass), null,
            new MdmPanelBean[] { wizbean , poolBean } );

        // show internal panel
        try
        {
          showSubPanel(panel_nb, getCurrentUtm());
          panel_nb.getCurrentUtm().refreshElement("RMCSWChooseCopytypePanel.Copytype");      
          panel_nb.getCurrentUtm().refreshElement("RMCSWChooseCopytypePanel.AvailableGroups");
        }
        catch (ConsoleException exc)
        {
          Debug(methodName, exc);
          exc.getMsgBox(this).invoke();
        }

      }
      else if ("Delete".equals(rmName))
      {
        deleteSession(session);
      }
      else if ("Properties".equals(rmName))
      {
        try
        {
           SessionPropertySheetBean propbean = new SessionPropertySheetBean(session);
           SessionPropertyGeneralBean genbean = new SessionPropertyGeneralBean(session);
           SessionPropertyCopySetsBean copybean = new SessionPropertyCopySetsBean(session);
           SessionPropertySequenceBean seqbean = new SessionPropertySequenceBean(session);	     
           MdmPanelBean[] beans = { propbean, genbean, copybean, seqbean};
          
           // create property sheet
           MdmMultiPanel panel_nb = getSubPanel("com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionProperties",
                 "RMSessionPropertiesPropertySheet", "Properties",
                 (sessionPropertySheetClass == null ? (sessionPropertySheetClass = SessionsListPanel
                     .loadClass("com.ibm.storage.mdm.console.rm.panels.SessionPropertySheet"))
                       : sessionPropertySheetClass), null, beans);
              
           // display caption 
           String title = panel_nb.getCurrentUtm().getCaptionText("RMSessionPropertiesPropertySheet");
           // The caption is used as a MessageFormat pattern with the session name as argument 0,
           // so a caption "Properties of {0}" for session S1 becomes "Properties of S1".
           String titleResult = MessageFormat.format(title, new String[] { session.getName()});
           panel_nb.getCurrentUtm().setCaptionText("RMSessionPropertiesPropertySheet", titleResult);
           
           //disable some controls
           panel_nb.getCurrentUtm().setEnabled("RMSPPSSequenceTabPanel.ShowPairsComboBox",false);
           panel_nb.getCurrentUtm().setEnabled("RMSPPSSequenceTabPanel.PairsButton",false);
           panel_nb.getCurrentUtm().setEnabled("RMSPPSSequenceTabPanel.PoolPropertiesButton",false); 
           
           //display correct tab of property sheet
           ( (SessionPropertySheet)panel_nb).determineCorrectTab();           	  
           	  
           // show internal panel
           showSubPanel(panel_nb, getCurrentUtm());
           
           ( (SessionPropertySheet)panel_nb).displayCorrectTab();
        }
        catch (ConsoleException exc)
        {
          Debug(methodName, exc);
          exc.getMsgBox(this).invoke();
        }
      }
      else if (rmName != null && ! value.equals(" "))
      {
        executeAction(session, rmName);
      }
      
    }
    catch (RMConsoleException exc)
    {
      // Catches RMConsoleException from every branch; ConsoleException from showing sub-panels is
      // handled inside the branches.
      Debug(methodName, exc);
      exc.getMsgBox(this).invoke();
    }
    finally
    {
      if (panel != null)
        ConsoleProgressPanel.closeProgressPanel(panel);
    }

    if (utm.isInvoked())
    {
      // Resets the choice to the first entry, which buildActions always makes the blank
      // placeholder, so the same command is not left selected.
      bean.setSessionsActions(bean.getSessionsActionsList()[0].getTitle());
      utm.refreshElement("SessionsActions");
    }
    Exit(methodName);
    }

  public void utmSelectionHandler(TaskSelectionEvent event)
  {
    UserTaskManager utm = getCurrentUtm();
    methodName = "utmSelectionHandler";
    Enter(methodName);
    SessionsListBean bean = (SessionsListBean) utm.getDataObjects()[0];
    // Storing the table first puts the new selection into the bean, so updateActions builds the
    // actions for that selection rather than the old one.
    utm.storeElement("SessionsTable");
    try
    {
      bean.updateActions();
      utm.refreshElement("SessionsActions");
    }
    catch (RMConsoleException exc)
    {
      Debug(methodName, exc);
      exc.getMsgBox(this).invoke();
    }
    Exit(methodName);
  }

  /**
   * Runs after the user confirms a delete; if the delete fails, the reload and refresh are
   * skipped.
   */
  protected void deleteCommitHandler()
  {
    methodName = "deleteCommitHandler";    
    ConsoleProgressPanel panel = null;
    try
    {
      panel = ConsoleProgressPanel.showProgressPanel(this);
      m_sessionToBeDeleted.delete();
      
      ((SessionsListBean) getBean()).loadFromStore();
      m_utm.refreshAllElements();
    }
    catch (RMConsoleException exc)
    {
      Debug(methodName, exc.getMessage());
      ConsoleMsgBoxPanel msgBox = exc.getMsgBox(this);
      
      // getMsgBox may yield null, and a message box is shown only when one is returned.
      if (msgBox != null)
        msgBox.invoke();
    }
    finally
    {
      if (panel != null)
        ConsoleProgressPanel.closeProgressPanel(panel);
    }
    }

  /**
   * Deletion does not happen here; the session is remembered and a YES/NO box with key
   * "SESSION_DELETE" and the session name is opened.
   */
  protected void deleteSession(UISession session) throws RMConsoleException
  {
    methodName = "deleteSession";
    Enter(methodName);
    m_sessionToBeDeleted = session;
    String name = session.getName();
    ButtonCmdInfo ok = new ButtonCmdInfo("YES_BUTTON", new ConsolePanelActionListener()
    {
      public void actionPerformed(ConsolePanelActionEvent event)
      {
        // Deletes without checking the event's action, unlike actionPerformed.
        deleteCommitHandler();
      }
    });

    ButtonCmdInfo cancel = new ButtonCmdInfo("NO_BUTTON", this);
    createMsgBox(ok, cancel).invoke("SESSION_DELETE", new String[] { name });
    Exit(methodName);
  }

  protected void executeAction(UISession session, String rmCommand)
    throws RMConsoleException
  {
    methodName = "executeAction:" + rmCommand;
    Enter(methodName);
    // The fields are overwritten before the null check, so a null session clears the target of any
    // earlier confirmation.
    m_sessionSelected = session;
    m_rmCommand = rmCommand;
    if (session == null)
      return;
    String name = session.getName();
    ButtonCmdInfo ok = new ButtonCmdInfo("SESSION_ACTION_CONFIRM", new ConsolePanelActionListener()
    {
      public void actionPerformed(ConsolePanelActionEvent event)
      {
        actionCommitHandler(event);
      }
    });

    ButtonCmdInfo cancel = new ButtonCmdInfo("SESSION_ACTION_CANCEL", new ConsolePanelActionListener()
    {
      public void actionPerformed(ConsolePanelActionEvent event)
      {
        actionCancelHandler(event);
      }
    });
    
    // The message arguments are the command first and the session name second.
    createMsgBox(ok, cancel).invoke("SESSION_ACTION", new String[] { rmCommand, name });
    Exit(methodName);
  }

  protected String[] listNotifyCompleteNames()
  {
    // Names the same element from which utmNotifyCompleteHandler reads the chosen action.
    return new String[] { "SessionsActions" };
  }

  protected String[] listSelectableNames()
  {
    // Names the table element that utmSelectionHandler stores.
    return new String[] { "SessionsTable" };
  }

  /**
   * Cancelling only traces entry; the remembered session and command stay set until the next
   * executeAction.
   */
  private void actionCancelHandler(ConsolePanelActionEvent event)
  {
    methodName = "actionCancelHandler";
    Enter(methodName);
  }

  private void actionCommitHandler(ConsolePanelActionEvent event) 
  {
    ConsoleProgressPanel panel = null;
    try
    {
      panel = ConsoleProgressPanel.showProgressPanel(this);
      methodName = "actionCommitHandler";
      Enter(methodName);
      // Runs the remembered command; on failure the reload and refresh are skipped, and the error
      // is shown if a message box is returned.
      m_sessionSelected.runRmCommand(m_rmCommand);
      ((SessionsListBean) getBean()).loadFromStore();
      m_utm.refreshAllElements();
    }
    catch (RMConsoleException exc)
    {
      Debug("actionCommitHandler", "exceptie::" + exc.getMessage());
      ConsoleMsgBoxPanel msgBox = exc.getMsgBox(this);
      if (msgBox != null)
        msgBox.invoke();
    }
    finally
    {
      if (panel != null)
        ConsoleProgressPanel.closeProgressPanel(panel);
    }
    }
  /**
   * Caches of the sub-panel classes, filled on first use by loadClass.
   */
  static  Class sessionPropertySheetClass = null;
    
  static  Class sessionCreateWizardClass = null;

  static Class loadClass(java.lang.String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException ex) 
    { 
      // Converts the checked exception to an Error, so it passes through the ConsoleException and
      // RMConsoleException catches in the handlers.
      throw new NoClassDefFoundError(ex.getMessage()); 
    }

  }
  
}
