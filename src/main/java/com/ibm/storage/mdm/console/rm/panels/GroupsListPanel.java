/*
 * Drives the groups list panel. The button handler reads the selected group from the GroupListBean
 * held by the task manager. It then opens one of three sub panels under a progress panel: a
 * create-group wizard, a create-session wizard seeded with that group, or a property sheet.
 * Deleting takes two steps: the button stores the chosen group in m_groupToBeDeleted and shows a
 * yes/no box, and the yes handler checks the group's services before removing it from the backend
 * and the table. The selection handler enables the three group buttons only while a table row is
 * selected.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.common.Service;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ButtonCmdInfo;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionEvent;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionListener;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.cmn.MdmPanelBean;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.UIDevice;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.rm.base.policy.Sequence;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;
import java.util.Locale;

public class GroupsListPanel extends RMMultiPanel implements RMConstants
{
	/**
	 * Set only by the three-argument constructor; the selection handler reads the table selection
	 * from it.
	 */
	private GroupListBean m_bean;
	/**
	 * Name of the method being traced, passed to Enter, Exit and Debug; each handler overwrites it
	 * on entry.
	 */
	private String currentMethod = "";
	/**
	 * Set by the delete button branch before delete() runs and read again by deleteCommitHandler
	 * when the user answers yes, so it must be set before the confirmation box appears.
	 */
	private UIGroup m_groupToBeDeleted;

	public GroupsListPanel (String staticName, String dataName, RMPanelBean mgBean)
		throws ConsoleException
	{
		super (staticName, dataName, mgBean);
		// The cast requires the bean to be a GroupListBean; any other RMPanelBean throws
		// ClassCastException here.
		m_bean = (GroupListBean) mgBean;
	}

	public GroupsListPanel () throws ConsoleException
	{
		super();
	}

	/**
	 * Dispatches on the action command string; a command matching none of the four buttons only
	 * shows and closes the progress panel.
	 */
	public void utmActionHandler (TaskActionEvent event)
	{
		currentMethod = "utmActionHandler";
		Enter (currentMethod);
		// Shown before any lookup so all work runs under it; each branch's catch closes it early
		// and the end of the method closes it again.
		ConsoleProgressPanel pp = ConsoleProgressPanel.showProgressPanel(this);
		UserTaskManager utm = getCurrentUtm();
		// Pushes widget values into the data objects so the bean's selected group name matches the
		// table before it is read.
		utm.storeAllElements();
		String value = event.getActionCommand();
		// The first data object of the task manager is the GroupListBean holding the table rows
		// and selection.
		GroupListBean bean = (GroupListBean) utm.getDataObjects()[0];
		if (value.compareTo("CreateButton") == 0)
			try
			{
				Group group = new Group();
				UIGroup uiGroup = new UIGroup();
				GroupCreateWizardBean wizbean = new GroupCreateWizardBean(uiGroup);
	            ElementProviderProxy proxy = RMConfig.getInstance().getEPProxy();
				// The volumes bean starts with every device the element provider proxy reports and
				// a new empty Group, so the wizard begins with no volumes chosen.
				AddVolumesBean vBean = new AddVolumesBean(UIDevice.getDevices(proxy), new Group(),
					"AddVolumesPanel.Devices", "AddVolumesPanel.AvailableVolumes",
					"AddVolumesPanel.SelectedVolumes");
				// The wizard class is resolved by name on first use and cached in the static
				// field, so later clicks skip the lookup; beans are passed as wizard bean, volumes
				// bean, then its candidate items widget bean.
				MdmMultiPanel panel = getSubPanel(
					"com.ibm.storage.mdm.console.rm.panels.auiml.RMCreateGroupWizard",
					"RMCreateGroupWizard","Create",
					groupCreateWizardClass == null ?
						(groupCreateWizardClass = classForName("com.ibm.storage.mdm.console.rm.panels.GroupCreateWizard")) : groupCreateWizardClass,
					null,new MdmPanelBean[]{wizbean,vBean,vBean.getCandidateItemsWidgetBean()});
				String title = getPackage().getString(Locale.getDefault(),"VOLUMES_LABEL");
				// Fills placeholder {0} of the resource pattern with "group"; for example, a
				// pattern "Add {0} volumes" would become "Add group volumes".
				title = MessageFormat.format(title,new String [] {"group"});
				panel.getCurrentUtm().setCaptionText("AddVolumesPanel",title);
				String label = panel.getCurrentUtm().getValue("AddVolumesPanel.SelectVolumesLabel");
				// The volumes bean rewrites the label text read from the wizard, and the result is
				// written back so the wizard shows the adjusted wording.
				label = vBean.setLabels(label,"AddVolumesPanel.SelectVolumesLabel");
				panel.getCurrentUtm().setValue("AddVolumesPanel.SelectVolumesLabel",label);
				// Binds the candidate widget bean to the wizard's own task manager rather than
				// this panel's, so it updates the wizard's widgets.
				vBean.getCandidateItemsWidgetBean().setUtm(panel.getUtm());
				showSubPanel(panel,getCurrentUtm());
			}
			catch (ConsoleException ce)
			{
				// Close the progress panel on failure
				ConsoleProgressPanel.closeProgressPanel(pp);
				Debug (currentMethod,ce);
				ce.getMsgBox(this).invoke();
			}
		else if (value.compareTo("DeleteButton") == 0)
		{
			try
			{
				// Looks up the backend group by the name selected in the table; a failed lookup is
				// shown by the catch below.
				Group group = (Group) UIGroup.getOneGroup(bean.getSelectedGroupName());
				m_groupToBeDeleted = new UIGroup(group);
				// Only asks for confirmation; removal happens later in deleteCommitHandler if the
				// user answers yes.
				delete();
			}
			catch (RMConsoleException re)
			{
				// Close the progress panel on failure
				ConsoleProgressPanel.closeProgressPanel(pp);
				Debug (currentMethod,re);
				re.getMsgBox(this).invoke();
			}
			// Redraws the table whether or not the lookup succeeded.
			utm.refreshElement("GroupsTable");
		}
		else if (value.compareTo("ReplicateButton") == 0)
		{
	        // Starts empty so the session wizard still receives an array if reading the copy types
	        // fails.
	        String[] copytypes = new String[0];
	        
			// retrieve the copy types offered by the session wizard
			try{
				// Copies the configured copy types one by one into a new array of the same length;
				// three configured types give a three-element array in the same order.
				copytypes = new String[RMConfig.getInstance().getCopyTypes().length];
				for (int t=0; t<RMConfig.getInstance().getCopyTypes().length; t++)
					copytypes[t] = RMConfig.getInstance().getCopyTypes()[t];
			}
			catch(RMConsoleException re){
				// Close the progress panel on failure
				ConsoleProgressPanel.closeProgressPanel(pp);
				// The failure is shown, but the branch continues and the session wizard below is
				// still built with the empty copy types array.
				Debug ("Replicate CopyTypes",re);
				re.getMsgBox(this).invoke();	
			}
			try
			{
				Group group = (Group) UIGroup.getOneGroup(bean.getSelectedGroupName());
				UIGroup uiGroup = new UIGroup(group);
				UISession ses = new UISession();
				// The session wizard gets the selected group as its only group, together with the
				// copy types.
				SessionCreateWizardBean sesBean = new SessionCreateWizardBean (ses,new UIGroup[] { uiGroup },copytypes);
				Sequence[] sequences =	RMConfig.getInstance().getSequences();
		        // Target pool choices come from the configured sequences.
		        TargetPoolsBean poolBean = new TargetPoolsBean(sequences);

				MdmMultiPanel panel = getSubPanel(
					"com.ibm.storage.mdm.console.rm.panels.auiml.RMCreateSessionWizard",
					"RMCreateSessionWizard","Create",
					sessionCreateWizardClass == null ?
						(sessionCreateWizardClass = classForName("com.ibm.storage.mdm.console.rm.panels.SessionCreateWizard")) : sessionCreateWizardClass,
					null, new MdmPanelBean[] {sesBean,poolBean});
				// Re-captions the wizard's copy type page and its label with group-specific
				// resource strings.
				String title = getPackage().getString(Locale.getDefault(),"GROUPS_REPLICATE_TITLE");
				panel.getCurrentUtm().setCaptionText("RMCSWChooseCopytypePanel",title);
				String label = getPackage().getString(Locale.getDefault(),"GROUPS_REPLICATE_LABEL");
				panel.getCurrentUtm().setValue("RMCSWChooseCopytypePanel.ChooseCopytypeLabel",label);
				// Stores the preset values into the wizard's beans before the wizard is shown.
				panel.getUtm().storeAllElements();
				showSubPanel(panel,getCurrentUtm());
			}
			catch (ConsoleException ce)
			{
				// Close the progress panel on failure
				ConsoleProgressPanel.closeProgressPanel(pp);
				ce.getMsgBox(this).invoke();
			}
		}
		else if (value.compareTo("PropertiesButton") == 0)
			try
			{
				Group group = (Group) UIGroup.getOneGroup(bean.getSelectedGroupName());
				GroupPropertySheetBean gp = new GroupPropertySheetBean (group,(GroupListBean) getBean());
				MdmMultiPanel panel = getSubPanel(
					"com.ibm.storage.mdm.console.rm.panels.auiml.RMGroupListPanel",
					"RMGroupPropertiesPanel","Properties",
					groupPropertySheetClass == null ?
						(groupPropertySheetClass = classForName("com.ibm.storage.mdm.console.rm.panels.GroupPropertySheet")) : groupPropertySheetClass,
					null, gp);
				String title = getPackage().getString(Locale.getDefault(),"GROUP_PROPERTIES_CAPTION");
				// Puts the group's name into placeholder {0} of the caption, so a group named G1
				// shows G1 in the title.
				title = MessageFormat.format(title, new String[] {gp.getGroupName()});
				panel.getCurrentUtm().setCaptionText("RMGroupPropertiesPanel",title);
				showSubPanel(panel,getCurrentUtm());
			}
			catch (ConsoleException ce)
			{
				// Close the progress panel on failure
				ConsoleProgressPanel.closeProgressPanel(pp);
				Debug (currentMethod,ce);
				ce.getMsgBox(this).invoke();
			}
		// Close the progress panel on success
		ConsoleProgressPanel.closeProgressPanel(pp);
		Exit (currentMethod);
	}

	/**
	 * For example, a selection of [2] enables all three buttons, and an empty array disables them.
	 */
	public void utmSelectionHandler (TaskSelectionEvent event)
	{
		currentMethod = "selectionChanged";
		UserTaskManager utm = getCurrentUtm();
		Enter (currentMethod);
		// Stores the table widget first so the bean's selection reflects the user's click.
		utm.storeElement("GroupsTable");
		int[] index = m_bean.getGroupsTableSelection();
		if (index.length == 0)
		{
			utm.setEnabled ("DeleteButton",false);
			utm.setEnabled ("ReplicateButton",false);
			utm.setEnabled ("PropertiesButton",false);
		}
		else
		{
			utm.setEnabled ("DeleteButton",true);
			utm.setEnabled ("ReplicateButton",true);
			utm.setEnabled ("PropertiesButton",true);
		}
		Exit (currentMethod);
	}

	//  Asks whether the group should be deleted.
	protected void delete ()
		throws RMConsoleException
	{
		currentMethod = "deleteGroup";
		Enter (currentMethod);
		// The group ID becomes the confirmation message's argument.
		String name = m_groupToBeDeleted.getGroupID();
		ButtonCmdInfo left = new ButtonCmdInfo("YES_BUTTON",
			new ConsolePanelActionListener()
		{
			public void actionPerformed (ConsolePanelActionEvent ev)
			{
				// Yes runs the service check and the removal.
				deleteCommitHandler();
			}
		});
		ButtonCmdInfo right = new ButtonCmdInfo("NO_BUTTON",
			new ConsolePanelActionListener()
		{
			public void actionPerformed (ConsolePanelActionEvent ev)
			{
				//Cancel pressed, do nothing.
			}
		});
		// Left button is yes and right is no; the no listener does nothing, so the group stays.
		createMsgBox (left,right).invoke("GROUP_DELETE", new String[] {name});
		Exit (currentMethod);
	}

	//  If no services are using the group, deletes the group.
	protected void deleteCommitHandler ()
	{
		// Refuses deletion while any Replication Manager service uses the group. Otherwise it
		// removes the group from the backend and the bean's rows, then clears the selection and
		// disables the buttons.
		currentMethod = "deleteCommitHandler";
		UserTaskManager utm = getCurrentUtm();
		ConsoleProgressPanel pp = null;
		String serviceType;
		String serviceName="";
		// Reloads the resource package from the configuration before any message is built.
		m_pkg = RMConfig.getPackage();
		GroupListBean bean = (GroupListBean) getBean();

		//  Check that there are no services using this group.
		//  If so, don't allow the group to be deleted.
		pp = ConsoleProgressPanel.showProgressPanel(this);
		try
		{
		    Service[] services;
		    ElementCatalogResult result = RMConfig.getInstance().getSPProxy().getServicesForGroup(m_groupToBeDeleted.getGroupID());
		    Entity[] entities = result.getEntities();
		    // A result type of 2 is turned into an exception, which the catch below shows as a
		    // message.
		    if (result.getResultType() == 2)
		        throw new RMConsoleException(result);
		    // No entities means no service uses the group, so deletion goes ahead.
		    if ( entities == null ||  entities.length == 0 )
		    {
		    }
		    else
		    {
		     	services = new Service[entities.length];
		    	StringBuffer theServices= new StringBuffer();
			        for ( int k=0 ; k< entities.length ; k++ )
			        {
			            services[k] = (Service)entities[k];
			            serviceType = services[k].getServiceType();
			            // Only services whose type is exactly "Replication Manager" block
			            // deletion. Each such name goes on its own line, so two services A and B
			            // give "A\nB\n".
			            if (serviceType.equals("Replication Manager"))
			            {
			            	serviceName = services[k].getServiceName();
			            	theServices.append(serviceName);
			            	theServices.append("\n");
			            }
			        }
	            // Any matched service aborts with a message listing the group ID and those service
	            // names.
	            if (theServices.length() > 0)
	                throw new RMConsoleException("GROUP_DELETE_FAILED",
	                    new String[] { m_groupToBeDeleted.getGroupID() , theServices.toString() });
		    }
	 	}
	    catch(Exception ex)
	    {
	    	// Close the progress panel on failure
		    ConsoleProgressPanel.closeProgressPanel(pp);
		    // RMConsoleException messages are shown as they are. Any other exception gets a
		    // generic delete-failed message with the group ID and the last matched service name,
		    // or "" if none matched.
		    if (ex instanceof RMConsoleException)
		    {
		       ((RMConsoleException) ex).getMsgBox(this).invoke();
		    }
		    else
		    {
		       ConsoleException consoleException = new ConsoleException("GROUP_DELETE_FAILED", m_groupToBeDeleted.getGroupID(), serviceName);
		       consoleException.getMsgBox(this).invoke();
		    }
		    // Returning here skips the removal step, so the group and its row stay.
		    return;
	    }

		try
		{
			UIGroup group = m_groupToBeDeleted;
			GroupListBean glbBean = (GroupListBean) utm.getDataObjects()[0];
			group.delete (m_groupToBeDeleted.getGroupID());
			// Removes the row by group ID and by the first selected index; delete is only enabled
			// while a row is selected.
			glbBean.handleRemove (group.getGroupID(),glbBean.getGroupsTableSelection()[0]);
			// Clears the selection because the old index no longer refers to the removed row.
			glbBean.setGroupsTableSelection(new int[0]);
			utm.refreshElement("GroupsTable");
			utm.setEnabled ("DeleteButton",false);
			utm.setEnabled ("ReplicateButton",false);
			utm.setEnabled ("PropertiesButton",false);
		}
		catch (ConsoleException rme2)
		{
			// Close the progress panel on failure
			ConsoleProgressPanel.closeProgressPanel(pp);
			rme2.getMsgBox(this).invoke();
		}
		// Close the progress panel on success
		if (pp != null) ConsoleProgressPanel.closeProgressPanel(pp);
	}

	/*
	 * @return An array of ids of items for which selection events
	 *   should invoke calls to multiPanelItemSelectionChanged().
	 */
	protected String[] listSelectableNames()
	{
		return new String[] { "GroupsTable" };
	}
	/**
	 * Cached classes for the three sub panels; each is filled on first use by the conditional in
	 * the action handler and reused after.
	 */
	static Class groupCreateWizardClass;
	static Class sessionCreateWizardClass;
	static Class groupPropertySheetClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
	 * handler's ConsoleException catches do not handle a missing class.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
