/*
 * Runs a two-page wizard that creates a storage group from volumes the user picks, then refreshes
 * the parent groups list. Button presses reach actionPerformed and table selections reach
 * selectionChanged, either directly or through utmActionHandler and utmSelectionHandler. On each
 * page change, getGroupPosition turns Commit on or off; on the volumes page it copies the chosen
 * volumes into the wizard bean for the save page. Commit stores the name and description, has the
 * wizard bean validate and create the group, and on success reloads the parent list and closes.
 * Both beans are looked up in the task manager's data objects and cached in fields on first use.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.CandidateItemsWidgetBean;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

public class GroupCreateWizard extends RMMultiPanel implements
		RMConstants, TaskActionListener, TaskSelectionListener , StateMachine{

	protected GroupCreateWizardBean m_bean = null ;
	
	private AddVolumesBean m_vBean;

	/**
	 * Shared by all methods, and each one sets it before its trace calls.
	 */
	private String methodName;

	public GroupCreateWizard(){
	}
	
	public GroupCreateWizard(RMTask task, String[] ids){
		super();
		// Kept as given and handed back unchanged by getDeviceIDs.
		m_deviceIDs = ids;
	}
	
	
	public String[] getDeviceIDs(){
		return m_deviceIDs;
	}
	/**
	 * @see com.ibm.ui.framework.StateMachine
	 */
	
	public int getGroupPosition(int groupPosition) {
		methodName = "getGroupPosition";
		Enter(methodName);
		UserTaskManager utm = getCurrentUtm();
		// Cleared on every page change, so the save page's volume table reports zero rows until
		// position 1 fills it again.
		this.getWizardBean().setSelectedVolumesID(null);

		// Disabling Commit on the description page keeps a group from being created before volumes
		// are chosen.
		if (groupPosition == 0) { // desc page
			utm.setEnabled("Buttons.COMMIT", false);
		} else if (groupPosition == 1) { // Volume page
			utm.setEnabled("Buttons.COMMIT", true);
			// The selected-volumes element is stored first, so the values read from the volumes
			// bean below match what the page shows.
			utm.storeElement("AddVolumesPanel.SelectedVolumes");
			// The wizard bean keeps only the first non-null structure, so later visits to this
			// page leave it as it is.
			this.getWizardBean().setVolumesRowStructure(UIVolume.getVolumesIDRowStructure("verify",(RMPkg)getPackage()));
			this.getWizardBean().setSelectedVolumes(this.getVolumesBean(utm).getSelectedVolumes());
			this.getWizardBean().setSelectedVolumesID(this.getVolumesBean(utm).getCandidateItemsWidgetBean().getSelectedCandidateItemDescriptors());
			
			utm.refreshElement("RMCGWSaveGroupPanel.Volumes");
		}
		Exit(methodName);
		return groupPosition;
	}

	/**
	 * @see com.ibm.ui.framework.StateMachine
	 */

	public int getNextGroup(int groupPosition) {
		methodName = "getNextGroup";
		EnterExit(methodName);
		// by default all wizard pages roll to the next page in this direction
		return (groupPosition + 1);
	}

	/**
	 * @see com.ibm.ui.framework.TaskActionListener
	 */
	
	public void actionPerformed(TaskActionEvent event)  {
		
		methodName = "actionPerformed";
		Enter(methodName);

		String elementName = event.getElementName();
		UserTaskManager utm = (UserTaskManager)event.getSource();

        if (elementName.compareTo("AddVolumesPanel.Add") == 0) {
            try {
                getWidgetBean().addSelectedItems();
                // Add stays disabled after the move until selectionChanged sees a non-empty
                // available-table selection again.
                utm.setEnabled("AddVolumesPanel.Add", false);
            } catch (ConsoleException e) {
                ConsoleMsgBoxPanel msgBox = e.getMsgBox(this);
                msgBox.invoke();
            }
        } else if (elementName.compareTo("AddVolumesPanel.Remove") == 0) {
        	
            try {
                getWidgetBean().removeSelectedItems();
                utm.setEnabled("AddVolumesPanel.Remove", false);
            } catch (Exception e) {
            	// Any failure while removing shows one fixed message, and it is shown only if a
            	// message box could be built.
            	ConsoleException ex = new RMConsoleException("GROUP_DEL_VOLUMES");
                ConsoleMsgBoxPanel msgBox = ex.getMsgBox(this);
                if (msgBox != null) {
                    msgBox.invoke();
                }
            }
        } else if (elementName.compareTo("AddVolumesPanel.SelectAll") == 0) {
            getWidgetBean().selectAllAvailableItems();
            // Once every available item is selected, Add is enabled so they can all be moved.
            utm.setEnabled("AddVolumesPanel.Add", true);
        } else if (elementName.compareTo("Buttons.COMMIT") == 0) {
			// Commit and Cancel return here, so the Exit trace below is not reached for them.
			utmCommitHandler(event);
			return;
		} else if (elementName.compareTo("Buttons.CANCEL") == 0) {
			utmCancelHandler(event);
			return;
		}
		
		Exit(methodName);
	}
	
	public void commitHelper(){
		GroupsListPanel parentPanel = (GroupsListPanel) getParentPanel();
		GroupListBean parentBean = (GroupListBean) parentPanel.getBean();
		// Reloads every group from the server and clears the selection with an empty array rather
		// than null.
		parentBean.refreshTable();
		parentBean.setGroupsTableSelection(new int[0]);	
		
		try {
			// The groups table element is refreshed only while the parent's task is invoked, but
			// the parent's selection handler and the close always run.
			if (parentPanel.getCurrentUtm().isInvoked())
				parentPanel.getUtm().refreshElement("GroupsTable");
			parentPanel.utmSelectionHandler(null);
			this.closePanelByCommit();
			
			
		}catch (ConsoleException e){
			ConsoleMsgBoxPanel msgBox = e.getMsgBox(this);
			msgBox.invoke();
		}	
	}
	/**
	 * @see com.ibm.ui.framework.TaskSelectionListener
	 */
	
	public void selectionChanged(TaskSelectionEvent event) {
		methodName = "selectionChanged";
		Enter(methodName);

		String elementName = event.getElementName();
		AddVolumesBean vBean = this.getVolumesBean(this.getCurrentUtm());
		// Every element is stored first, so the selections read below are the ones currently on
		// screen.
		getCurrentUtm().storeAllElements();
		int[] aSel = vBean.getCandidateItemsWidgetBean().getAvailableTableSelection();
		int[] cSel = vBean.getCandidateItemsWidgetBean().getSelectedTableSelection();

		// A null selection leaves the button as it was, while an empty one disables it.
		if (aSel != null) {
			if (aSel.length > 0) {
				getCurrentUtm().setEnabled("AddVolumesPanel.Add", true);
			} else {
				getCurrentUtm().setEnabled("AddVolumesPanel.Add", false);
			}
		}
		if (cSel != null) {
			if (cSel.length > 0) {
				getCurrentUtm().setEnabled("AddVolumesPanel.Remove", true);
			} else {
				getCurrentUtm().setEnabled("AddVolumesPanel.Remove", false);
			}
		}

		if (elementName.equals("AddVolumesPanel.Devices")) {
			// Choosing a device reloads the available volumes for it.
			vBean.updateVolumes(this.getCurrentUtm());
		}


		Exit(methodName);
	}
	
	
	
	public void utmCancelHandler(TaskActionEvent event){
		
		methodName = "utmCancelHandler";

        closePanelByCancel();
		EnterExit(methodName);

	}
	
	/**
	 * @see RMMultiPanel
	 */
	
	public void utmCommitHandler(TaskActionEvent event) {
		methodName = "utmCommitHandler";
		ConsoleProgressPanel cpp = null;
		try {
			// The progress panel is opened before any work and closed in the finally block on
			// every path.
			cpp = ConsoleProgressPanel.showProgressPanel(this);  
			GroupsListPanel parentPanel = (GroupsListPanel) getParentPanel();
			
			GroupListBean parentBean = (GroupListBean) parentPanel.getBean();


			Enter(methodName);

			UserTaskManager utm = (UserTaskManager)event.getSource();

			// Name and description are stored before saving, so saveToStore validates the text the
			// user typed.
			utm.storeElement("RMCGWSaveGroupPanel.GroupName");
			utm.storeElement("RMCGWSaveGroupPanel.GroupDescription");

			try {
				getWizardBean().saveToStore();
				
				// saveToStore throws, with the flag set false, for an invalid name or description;
				// otherwise the flag comes from UIGroup.createSuccess. On a throw, the message box
				// is shown and the wizard stays open.
				if (getWizardBean().isCreateSuccess()){
					commitHelper();
				}
			} catch (ConsoleException e) { // for invalid name/desc/volumes, etc.
				Debug(methodName, e);
				//for saveToStore errors
				ConsoleMsgBoxPanel msgBox = e.getMsgBox(this);
				msgBox.invoke();
			}


			Exit(methodName);
		} catch (NullPointerException e1) {
			// A null pointer anywhere above is only printed, and the progress panel is still
			// closed.
			System.out.println(e1);
		}finally{  /* Execute code regardless of an exception thrown or not */ 
			if (cpp!=null){
				ConsoleProgressPanel.closeProgressPanel(cpp); 
			}
		}             
	}
	/**
	 * @see RMMultiPanel
	 */
	
	protected String[] listSelectableNames() {
		return new String[] {
				"AddVolumesPanel.Devices",
				"AddVolumesPanel.AvailableVolumes",
				"AddVolumesPanel.SelectedVolumes" };
	}
	/**
	 * @see RMMultiPanel
	 */
	
	protected void utmActionHandler(TaskActionEvent event) {
		methodName = "utmActionHandler";
		Enter(methodName);
		actionPerformed(event);
		Exit(methodName);
	}
	/**
	 * @see RMMultiPanel
	 */
	
	protected void utmSelectionHandler(TaskSelectionEvent event) {
		selectionChanged(event);
	}
	
	private String[] m_deviceIDs;


	
	private AddVolumesBean getVolumesBean(UserTaskManager utm) {
		// A cache hit returns at once; when no AddVolumesBean is found, null is returned and not
		// cached, so the next call searches again.
		if (m_vBean != null) return m_vBean;
		Object[] beans = utm.getDataObjects();

		for (int i = 0; i < beans.length; i ++) {
			if (beans[i] instanceof AddVolumesBean) {
				m_vBean = (AddVolumesBean) beans[i];
				return m_vBean;
			}
		}

		return null;
	}

	private CandidateItemsWidgetBean getWidgetBean() {
		// Assumes the task manager holds an AddVolumesBean, since the result is dereferenced
		// directly.
		return getVolumesBean(this.getCurrentUtm()).getCandidateItemsWidgetBean();
	}
	
	/**
	 * Get the GroupCreateWizardBean in the utm 
	 * @return the wizard bean, or null if the utm holds none
	 */
	private GroupCreateWizardBean getWizardBean() {
		// The search stops at the first match and caches it; if none is found, m_bean stays null
		// and later calls search again.
		if(m_bean == null){
			Object[] beans = this.getCurrentUtm().getDataObjects();
			for (int i = 0; i < beans.length; i ++) {
				if (beans[i] instanceof GroupCreateWizardBean) {
					m_bean = (GroupCreateWizardBean) beans[i];
					break;
				}
			}
		}
		return m_bean;
	}
}
