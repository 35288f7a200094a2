package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.cmn.MdmPanel;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UIPool;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
* Main Class for Master Task Create Session.
*
* @see com.ibm.ui.framework.StateMachine
* @see com.ibm.ui.framework.UserTaskManager
* @see com.ibm.ui.framework.TaskActionListener
* @see com.ibm.ui.framework.TaskSelectionListener
* @see com.ibm.ui.framework.TaskNotifyCompleteEvent
*/

public class SessionCreateWizard 
		extends RMMultiPanel 
		implements StateMachine, TaskActionListener, TaskSelectionListener {

   private SessionCreateWizardBean m_wizBean;
	/**
	 * One field is shared by all methods and is overwritten by whichever method runs last. A
	 * nested call, such as getAvailablePools inside getNextGroup, changes the name that the outer
	 * Exit logs.
	 */
	private String methodName;
	private TargetPoolsBean m_poolBean;
	private UIGroup m_group;
	private UISession m_session;
	private UIPool[] m_pools;
	private SequenceInfo[] m_sequences;

   public SessionCreateWizard() {
		super();
		EnterExit( "SessionCreateWizard" );
   }

	
	public SessionCreateWizard( UIGroup group ) {
		super();
		m_group = group;
		EnterExit( "SessionCreateWizard" );
   }


	/** 
	 * Returns the position of the given wizard page.
	 * @param currentPage - 0 based # of the current page that is being operated on. 
	 * @return int - the same page number.
	 */
	public int getGroupPosition(int currentPage) {
		methodName = "getGroupPosition";
		Enter( methodName + ":" + currentPage );
		Exit( methodName );
		// Pages map one-to-one onto groups, so the page number is returned unchanged.
		return currentPage;
	}


   /**
    * Returns the names of all elements that need refreshing.
    * @return String[]
    */
   public String[] getListOfElementsToRefresh() {
     // Only the group list of the first page is refreshed on request.
     return new String[] {
         "RMCSWChooseCopytypePanel.AvailableGroups"
      };
   }


	/** 
	 * Returns the position of the next wizard page.
	 * <p>In this method we are processing input fields before advancing to
	 * the next wizard page.</p>
	 * @param currentPage - 0 based # of the current page that is being operated on. 
	 * @return int - next wizard page.
	 */
	public int getNextGroup( int currentPage ) {

	   methodName = "getNextGroup";
	   Enter( methodName + ":" + currentPage );
		UserTaskManager utm = getCurrentUtm();		
		m_wizBean = getWizBean();

		try {

			// Page 0 chooses the copy type and group. Page 1 chooses the location, pools and
			// sequence. A failed check shows a message and returns the current page, so the wizard
			// stays on it.
			if ( currentPage == 0 ) {
				
				// Ensure that the user selects a copy type.
				String ct = m_wizBean.getCopyTypeSelected();
				// A single space means no copy type was chosen. ct must be non-null, or equals
				// throws.
				if ( ct.equals( " " ) ) {
					RMConsoleException sexp = new RMConsoleException( "SESSION_SELECT_COPYTYPE" );
					sexp.getMsgBox( this ).invoke();
  				return 0;
				}
				
				// Disable the commit button since this is a wizard.
				utm.setEnabled( "Buttons.COMMIT", false );
				utm.storeElement( "RMCSWChooseCopytypePanel.Copytype" );
				utm.storeElement( "RMCSWChooseCopytypePanel.AvailableGroups" );
				
				// Also store current settings for later customization.
				utm.storeElement( "RMCSWChoosePoolPanel.LocationCriteria" );
				utm.storeElement( "RMCSWChooseCopytypePanel.AvailableGroups" );
		
				// Ensure that the user selects a group.
				int[] selected = getWizBean().getAvailableGroupsSelection();
		
				if ( selected == null || selected.length == 0 ) {
					RMConsoleException sexp = new RMConsoleException( "SESSION_SELECT_GROUP" );
					sexp.getMsgBox( this ).invoke();
					return 0;
				}
				// Set dirty so that when save session is called, the values will be written default.
				m_wizBean.setDirty();

				// The return value is not kept. The call is made before the pool panel and its
				// Sequences element are refreshed below.
				RMConfig.getInstance().getSequences();
				UIPool pools[] = getAvailablePools( getPoolBean().getLocationCriteria() );
				getPoolBean().updatePoolsPanel( pools );				

				utm.refreshElement( "RMCSWChoosePoolPanel.Sequences" );
				utm.refreshElement( "RMCSWChoosePoolPanel.LocationCriteria" );
				utm.refreshElement( "RMCSWChoosePoolPanel.Locations" );
				utm.refreshElement( "RMCSWChoosePoolPanel.AvailablePools" );
			
				// set clean so we can now push the default bean into the gui		
				m_wizBean.setClean();
			}	else if ( currentPage == 1 ) {
				utm.setEnabled( "Buttons.COMMIT", true );
				UIPool[] pools = getAvailablePools( getPoolBean().getLocationCriteria() );
				getPoolBean().updateLocations( pools );

				utm.storeElement( "RMCSWChooseCopytypePanel.Copytype" );
				utm.storeElement( "RMCSWChooseCopytypePanel.AvailableGroups" );

				utm.storeElement( "RMCSWChoosePoolPanel.Sequences" );
				utm.storeElement( "RMCSWChoosePoolPanel.Locations" );
				utm.storeElement( "RMCSWChoosePoolPanel.AvailablePools" );
				utm.storeElement( "RMCSWChoosePoolPanel.LocationCriteria" );
		
				// Ensure that the user selects a sequence.
				int[] selected = getPoolBean().getSequencesSelection();
		
				// Returns 1 so the wizard stays on the pool page.
				if ( selected == null || selected.length == 0 ) {
					RMConsoleException sexp = new RMConsoleException( "SESSION_SELECT_SEQUENCE" );
					sexp.getMsgBox( this ).invoke();
  					return 1;
				}
				
				// Set dirty so that when save session is called, the values will be written default.
				m_wizBean.setDirty();
				// m_poolBean is used directly. It is non-null here only because getPoolBean
				// already ran earlier in this branch.
				m_wizBean.setLocationSelected( m_poolBean.getLocationCriteria() );
				m_wizBean.setPoolsSelected( m_poolBean.getPoolsFromCriteriaSelected() );
				m_wizBean.setSequenceName( m_poolBean.getSequenceNameSelected() );
			
				utm.refreshElement("RMCSWSaveSessionPanel.SessionName");
				utm.refreshElement("RMCSWSaveSessionPanel.SessionDescription");
				utm.refreshElement("RMCSWSaveSessionPanel.ApprovalGroup");
				utm.refreshElement("RMCSWSaveSessionPanel.GroupSelected");
				utm.refreshElement("RMCSWSaveSessionPanel.LocationSelected");
				utm.refreshElement("RMCSWSaveSessionPanel.PoolsSelected");
				utm.refreshElement("RMCSWSaveSessionPanel.SequenceName");
		
				// set clean so we can now push the default bean into the gui		
				m_wizBean.setClean();
			}	

	 	} catch ( RMConsoleException rmce ) {
	 		Debug( methodName, rmce );
	 		rmce.getMsgBox( this ).invoke();
	 		return currentPage;
	   }	    		
		Exit(methodName);			
		// For example, page 0 leads to 1 and page 1 leads to 2. Failed checks and lookups returned earlier.
		return currentPage+1;
	}


	/** 
	 * When the session panel is invoked an instance of session wizard is created
	 * that calls this method that copies the value of the current UISession into
	 * the wizard so that when the save session button is clicked the instance 
	 * knows what should get saved to the resource manager.
	 */
	public void setSession( UISession session ) {
		m_session = session;
	}


	/** 
	 * Handles any actions of the panel.
	 */
	public void actionPerformed( TaskActionEvent event ) {
		utmActionHandler( event );
	}
		
		
	/** 
	 * Manages clicks in the choose pool table.
	 */
	public void selectionChanged( TaskSelectionEvent event ) {
		methodName = "selectionChanged";
		Enter( methodName );
		UserTaskManager utm = getCurrentUtm();
		utm.storeElement( "RMCSWChoosePoolPanel.AvailablePools" );
		getPoolBean().updateSelectedPools();
		Exit( methodName );
	}


    /** 
     * When an Element notifies the UTM that it has finished a background task
     * the UTM calls this listener and passes the event that occurred.
     *
     * @param event  the notify complete event details
     */
	public void taskCompleted( TaskNotifyCompleteEvent event ) {
		methodName = "taskCompleted";
		Enter( methodName );
		String elementName = event.getElementName();
		UserTaskManager utm = (UserTaskManager)event.getSource();
		m_wizBean = getWizBean();
		// Only completion of the Locations element clears the location text and refreshes it.
		// listNotifyCompleteNames must list the same name for this event to arrive.
		if( elementName.compareTo("RMCSWChoosePoolPanel.Locations")==0 ) {		
			getPoolBean().setLocations("");
			utm.refreshElement( "RMCSWChoosePoolPanel.Locations" );
		}
		Exit( methodName );			
	}


	/** 
	 * When the dialog is cancelled we want to make sure that 
	 * that the dialog closes. 
	 */
	public void utmCancelHandler( TaskActionEvent event ) {
		methodName = "utmCancelHandler";
	 	closePanelByCancel();
		EnterExit (methodName);
	}


	/** 
	 * Overides the default commit method so that we can save the session.
	 */
	public void utmCommitHandler( TaskActionEvent event ) {

		methodName = "utmCommitHandler";
		Enter( methodName );
		UserTaskManager utm = ( UserTaskManager )event.getSource();
		ConsoleProgressPanel cpp = null;

		try {
		 	
			// The progress panel is closed in the finally block on both success and failure.
			cpp = ConsoleProgressPanel.showProgressPanel( this );
			// Only these three save-panel fields are stored here. The others were filled into the
			// bean by getNextGroup on page 1.
			utm.storeElement( "RMCSWSaveSessionPanel.SessionName" );
			utm.storeElement( "RMCSWSaveSessionPanel.SessionDescription" );
			utm.storeElement( "RMCSWSaveSessionPanel.ApprovalGroup" );
		
			// Persist the gui to the store.
			m_wizBean.saveToStore();

			// Update wizard's parent panel before closing.
			updateListPanel();
			closePanelByCommit();
		 	
		} catch ( RMConsoleException sexp ) {
				
			if ( sexp != null && sexp.getDetailMessages() != null && 
				sexp.getDetailMessages().length > 0 ) {
				
				for ( int i = 0; i < sexp.getDetailMessages().length; i++ ) {
					String id = sexp.getDetailMessages()[i].getMessageID();
				      
					// This ID means the session exists despite errors, so the list panel is still
					// refreshed and the dialog closed. closePanelByCommit runs again after the
					// inner try, even if that update failed.
					if ( id.equals("IWNR1021I") ) {
						Debug( methodName, "Session was created with errors." );
						try {
							updateListPanel();
							closePanelByCommit();
						} catch ( RMConsoleException rmce ) {
							Debug( methodName, "Error updating session list panel." );
							rmce.getMsgBox( this ).invoke();
						} //end try_catch
					closePanelByCommit();
					} //end if
				} //end for
			} //end if
						
			// The error box is shown for every RMConsoleException, including sessions created with
			// errors.
			Debug( methodName, sexp );
			sexp.getMsgBox( this ).invoke();
		} finally {
 	
			if ( cpp != null ) {
				ConsoleProgressPanel.closeProgressPanel( cpp );
			}
			
		}	//end try_catch	
	
		Exit( methodName );
	}
	
	protected UIPool[] getAvailablePools( String locationCriteria ) 
			throws RMConsoleException {
		
		methodName = "getAvailablePools";
		Enter( methodName );
		
		// The result is also cached in m_pools and is replaced on every call.
		m_pools = UIPool.getPoolsForLocation( RMConfig.getInstance().getGPProxy(), locationCriteria );

		Exit( methodName );
		
		return m_pools;
	}
	
	
	
	/**
	 * These are the element names whose background completion reaches taskCompleted.
	 */
	protected String[] listNotifyCompleteNames() {
		return new String[] {
			"RMCSWChoosePoolPanel.Locations" };
	}
	

	/** 
	 * Overides the default utm handler so that we can recognize our own button 
	 * commands for each panel's button inside of this multi-panel.
	 */
	protected void utmActionHandler(TaskActionEvent event) {
		
		methodName = "utmActionHandler";
		Enter(methodName);
		String elementName = event.getElementName();
		UserTaskManager utm = (UserTaskManager)event.getSource();		
		m_wizBean = getWizBean();
		// The Set button stores the criteria and sequences first, so the bean reads the typed
		// values. The wildcard is validated before any pool query.
		if(elementName.compareTo("RMCSWChoosePoolPanel.Set")==0) {	
			utm.storeElement( "RMCSWChoosePoolPanel.LocationCriteria" );			
			utm.storeElement( "RMCSWChoosePoolPanel.Sequences" );						
			try {
				String location = RMUtilities.validateWildcardString(
				                                   getPoolBean().getLocationCriteria());		
			
				UIPool[] pools = getAvailablePools( location );
				getPoolBean().updateLocations( pools );
				// getAvailablePools is called a second time here, so each click queries the proxy
				// twice.
				getPoolBean().updatePoolTable( getAvailablePools( location ) );
				utm.refreshElement( "RMCSWChoosePoolPanel.Sequences" );				
				utm.refreshElement( "RMCSWChoosePoolPanel.Locations" );				
				utm.refreshElement( "RMCSWChoosePoolPanel.AvailablePools" );
					
			} catch ( RMConsoleException rmce ) {
				Debug( methodName, rmce );
				rmce.getMsgBox( this ).invoke();
			}
		}else if(elementName.equals("Buttons.COMMIT")){	 		
				// Commit and cancel return early, so this method's Exit is not logged for them.
				utmCommitHandler( event );
				return;
		}else if(elementName.equals("Buttons.CANCEL")){	
				utmCancelHandler( event );
				return;
		}
		Exit( methodName );
	}
	

	protected void utmNotifyCompleteHandler( TaskNotifyCompleteEvent event ) {
		 taskCompleted( event );
	}
	

	protected void utmSelectionHandler( TaskSelectionEvent event ) {
		 methodName = "utmSelectionHandler";
		 Enter( methodName );
		 selectionChanged( event );
		 Exit( methodName );
	}




	private void setBeans() {
		UserTaskManager utm = getCurrentUtm();
		// Scans every UTM data object. The last match of each type wins, and a type that is absent
		// leaves its field null.
		Object[] objects = utm.getDataObjects();
		
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] instanceof SessionCreateWizardBean) {
			   m_wizBean = (SessionCreateWizardBean) objects[i];
			} else if (objects[i] instanceof TargetPoolsBean) {
				m_poolBean = (TargetPoolsBean) objects[i];
			}		
		}
	}
	

	private TargetPoolsBean getPoolBean() {
		// The UTM result is discarded. The bean is resolved from data objects only while its field
		// is null.
		getCurrentUtm();
		if (m_poolBean == null) {
			setBeans();
		}
		return m_poolBean;		
	}
	

	private SessionCreateWizardBean getWizBean() {
		getCurrentUtm();
		if (m_wizBean == null) {
			setBeans();
		}
		return m_wizBean;		
	}

	/** 
	 * This method updates the parent panel of the main wizard task, that being SessionsListPanel.
	 * When the wizard task updates the panel, the table is refreshed with the fresh data.
	 */
	private void updateListPanel() throws RMConsoleException {
		MdmPanel opanel = getParentPanel();

		// The list is refreshed only when the parent is a SessionsListPanel whose UTM is invoked.
		// Otherwise nothing happens.
		if ( ( opanel instanceof SessionsListPanel ) && getParentUtm().isInvoked() ) {
			SessionsListPanel spanel = ( SessionsListPanel )getParentPanel();
			SessionsListBean bean = ( SessionsListBean )spanel.getBean();
			// The order is store, then load, then refresh, so the table ends up showing the data
			// reloaded from the store.
			spanel.getCurrentUtm().storeAllElements();
			bean.loadFromStore();
			spanel.getCurrentUtm().refreshAllElements();
		}
	}
	
}
