/*
 * Drives the session property sheet: it picks which tab opens first from the session's live
 * sequence and copyset state, opens copyset, pair, pool and group dialogs as sub panels, and on
 * commit persists the general tab. Each handler finds its data by scanning the task manager's data
 * objects for a bean of the wanted type, and when several match, the last one wins.
 * determineCorrectTab sets two flags that displayCorrectTab later reads to choose the tab, so it
 * has to run first. Combo box changes and button actions reach the same launch methods, and four
 * static Class fields cache panel classes loaded by name on first use.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.cmn.MdmPanelBean;
import com.ibm.storage.mdm.console.cmn.MdmUserTaskManager;
import com.ibm.storage.mdm.console.cmn.UICmdResult;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.CopysetInfo;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.Sequence;
import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public class SessionPropertySheet extends RMMultiPanel
{

	/**
	 * Set by determineCorrectTab when any copyset's last command result has a nonzero type;
	 * displayCorrectTab reads it only when m_isSequenceShown is false.
	 */
	private boolean m_isCopysetShown;
	/**
	 * Set by determineCorrectTab when any sequence reports a positive exception count; it takes
	 * precedence over m_isCopysetShown in displayCorrectTab.
	 */
	private boolean m_isSequenceShown;

	public static final boolean	DONT_GENERATE_COPYSETS = true;

	/**
	 * Constructor
	 *
	 */
	public SessionPropertySheet()
	{
		String method = "SessionPropertySheet";
		Enter(method);
		Exit(method);
	}

	/**
	 * determineCorrectTab figures out which tab should be displayed first and sets the appropriate flags
	 */
	public void determineCorrectTab()
	{
		String method = "displayCorrectTab";
		Enter(method);
		boolean isCopyset = false;
		boolean isSequence = false;

		RMConfig config = null;
		SessionInfo sessionInfo = null;
		try
		{
			// Every early return in this method leaves the flags as they were, false by default,
			// so displayCorrectTab then forces no tab.
			config = RMConfig.getInstance();

		}
		catch (ConsoleException e)
		{
			Debug(method, e);
			return;
		}
		RepMgrClient rmClient = config.getRMClientProxy();

		UISession session = null;
        // If several SessionPropertySheetBean objects are present, the last one scanned supplies
        // the session.
        Object[] beans = getCurrentUtm().getDataObjects();
        for (int i = 0;i<beans.length;i++)
        {
            if (beans[i] instanceof SessionPropertySheetBean)
            {
                session = ((SessionPropertySheetBean)beans[i]).getSession();
           }
        }
      String name = session.getName();
        try
        {
        		// get session info
        		sessionInfo = rmClient.getSessionInfo(name);
        }
        catch (Exception e)
        {
        		// Failing to fetch session info stops before both the sequence and copyset checks.
        		Debug(method, e);
        		return;
        }

        // if there are any verify exceptions display sequence tab first
        SequenceInfo[] sequences = sessionInfo.getSequences();
		// Stops at the first sequence with a positive exception count; for example, counts {0, 3,
		// 5} set the flag at index 1 and never read index 2.
		for (int i=0; i<sequences.length;i++)
		{
			int exceptions = sequences[i].getExceptionNum();
			if (exceptions > 0)
			{
				m_isSequenceShown = true;
				Debug(method, "session tab should be first");
				break;
			}
		}

		// if there are copyset exceptions display copyset tab first
		if (!isSequence)
		{
			// isSequence is never assigned, so this block runs even after the sequence flag is
			// set; both flags can end up true, and displayCorrectTab then prefers the sequence
			// tab.
			CopysetInfo info = null;
			try
			{
				info = rmClient.getAllCopysets(session.getName());
			}
			catch (Exception e)
			{
				Debug(method, e);
				return;
			}
			CopySet[] copysets = info.getCopysets();
			// A null copyset array ends the method with the copyset flag unset.
			if(copysets == null)
    		{
    			// unusual
    			Debug(method, "CopysetInfo.getCopysets was null");
    			Exit(method);
    			return;
    		}

    		Vector copysetsV = new Vector();
    		for (int i=0; i<copysets.length; i++)
    		{
    			// A copyset with no last result counts as type 0 and is not flagged; for example,
    			// result types {null, 0, 2} set the flag at the third copyset.
    			int res = 0;
    			CmdResult result = copysets[i].getLastResult();
    			if (result != null)
    			{
    				res = result.getResultType();
    			}
    			if (res != 0)
    			{
    				m_isCopysetShown = true;
    				Debug(method, "copyset tab should be first");
    				break;
    			}
    		}
		}

		Exit(method);
	}

	/**
	 * method to handle launching sub dialogs
	 *
	 */
	public void launchCopysetDetails()
	{
		// Save changes made to the combo box.
		getCurrentUtm().storeElement("RMSPPSCopysetTabPanel.ShowCopysetsComboBox");

		// The combo box is stored first so getValue returns the user's latest choice; that value
		// goes with the session into SessionPropertyCopySetsTableBean.
		String val = getCurrentUtm().getValue("RMSPPSCopysetTabPanel.ShowCopysetsComboBox");
		Object[] beans = getCurrentUtm().getDataObjects();

		UISession session = null;
          for (int i = 0;i < beans.length;i++)
          {
              if (beans[i] instanceof SessionPropertySheetBean)
              {
                  session = ((SessionPropertySheetBean)beans[i]).getSession();
              }
          }

		try
		{
			SessionPropertyCopySetsTableBean tableBean
									= new SessionPropertyCopySetsTableBean(session, val);
			// The panel class is loaded by name on the first call, cached in
			// copySetsTablePanelClass, and reused after that.
			MdmMultiPanel panel = getSubPanel(
						"com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionProperties",
						"RMCopysetListPanel",
						"CopysetsDetailsButton",
						SessionPropertySheet.copySetsTablePanelClass != null ? SessionPropertySheet.copySetsTablePanelClass : (SessionPropertySheet.copySetsTablePanelClass = SessionPropertySheet.classForName("com.ibm.storage.mdm.console.rm.panels.SessionPropertyCopySetsTablePanel")),
						null,
						tableBean);
			// disable approve button
			panel.getCurrentUtm().setEnabled("ApproveButton", false);
			// even if this is the last copyset, we still want to be able
			// to generate copysets so enable the generate copysets button
			panel.getCurrentUtm().setEnabled("GenerateCopysetsButton", true);
			// Approve and modify stay disabled in this details view, while generate starts
			// enabled.
			panel.getCurrentUtm().setEnabled("ModifyCopysetsButton", false);

			String title = panel.getCurrentUtm().getCaptionText("RMCopysetListPanel");
			// The caption is a MessageFormat pattern whose first argument receives the session
			// name.
			String titleResult = MessageFormat.format(title, new String[] {session.getName()});
			panel.getCurrentUtm().setCaptionText("RMCopysetListPanel", titleResult);

			// Show the panel
			showSubPanel(panel, getCurrentUtm());

			// test to see if we have any copysets
			if (tableBean.getCopysetsTableRowCount() == 0)
			{
				// The row count is checked after the panel is shown, so the generate button
				// enabled above is turned back off only when the table bean has no rows.
				panel.getCurrentUtm().setEnabled("GenerateCopysetsButton", false);
			}
		}
		catch (ConsoleException e1)
		{
			// A failed bean build or show reports the error in a message box and opens no panel.
			e1.printStackTrace();
			ConsoleMsgBoxPanel box = e1.getMsgBox(this);
			box.invoke();
			return;
		}
	}

	/**
	 * Opens the pairs dialog for the sequence held by SessionPropertySequenceBean, passing the
	 * session and the ShowPairsComboBox value into SessionPropertyPairBean.
	 */
	public void launchPairs()
	{
		Object[] beans = getCurrentUtm().getDataObjects();
		SequenceInfo seqInfo = null;
		UISession session = null;
		for (int i =0;i<beans.length;i++)
        {
            if (beans[i] instanceof SessionPropertySheetBean)
            {
                session = ((SessionPropertySheetBean)beans[i]).getSession();
            }
            else if (beans[i] instanceof SessionPropertySequenceBean)
            {
                seqInfo = ((SessionPropertySequenceBean)beans[i]).getSequenceInfo();
            }
        }
     SessionPropertyPairBean bean = new SessionPropertyPairBean(session, seqInfo,
     										getCurrentUtm().getValue("RMSPPSSequenceTabPanel.ShowPairsComboBox"));


		MdmMultiPanel panel = getSubPanel(
					"com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionProperties",
					"RMSessionPairsDialog",
					"PairsButton",
					SessionPropertySheet.pairPanelClass != null ? SessionPropertySheet.pairPanelClass : (SessionPropertySheet.pairPanelClass = SessionPropertySheet.classForName("com.ibm.storage.mdm.console.rm.panels.SessionPropertyPairPanel")),
					null,
					bean);
		// The caption pattern's first argument is the name of the sequence found in the scan
		// above.
		String name = seqInfo.getSequenceName();

		String title = panel.getCurrentUtm().getCaptionText("RMSessionPairsDialog");
		String titleResult = MessageFormat.format(title, new String[] {name});
		panel.getCurrentUtm().setCaptionText("RMSessionPairsDialog", titleResult);

		// The source, target and change-target buttons are disabled before showSubPanel, so the
		// dialog opens with them off.
		panel.getCurrentUtm().setEnabled("SourceVolumeButton", false);
		panel.getCurrentUtm().setEnabled("TargetVolumeButton", false);
		panel.getCurrentUtm().setEnabled("ChangeTargetButton", false);

		try
		{
			showSubPanel(panel, getCurrentUtm());
		}
		catch (ConsoleException e1)
		{
			e1.printStackTrace();
			ConsoleMsgBoxPanel box = e1.getMsgBox(this);
			box.invoke();
			return;
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.mdm.console.cmn.MdmPanel#utmActionHandler(com.ibm.ui.framework.TaskActionEvent)
	 */
	public void utmActionHandler(TaskActionEvent event)
	{
		String method = "utmActionHandler";
		Enter(method);

		Debug(method, event.toString());
		String value = event.getActionCommand();

		// A progress panel opens before any branch runs; error branches close it early, and the
		// shared close at the end runs again.
		ConsoleProgressPanel progressPanel = ConsoleProgressPanel.showProgressPanel(this);

		// The pairs button is matched on the element name, while the other buttons are matched on
		// the action command.
		if (event.getElementName().compareTo("RMSPPSSequenceTabPanel.PairsButton") == 0)
		{
			launchPairs();
		}
		else if(value.compareTo("RMSPPSCopysetTabPanel.CopysetsDetailsButton") == 0)
		{
			launchCopysetDetails();
		}
		else if(value.compareTo("RMSPPSSequenceTabPanel.PoolPropertiesButton") == 0)
		{
			try
			{
				// get group for this pool from session property general bean
				Object[] beans = this.getCurrentUtm().getDataObjects();
				SessionPropertyGeneralBean bean = null;
				for (int i =0;i<beans.length;i++)
				{
					if (beans[i] instanceof SessionPropertyGeneralBean)
					{
						bean = (SessionPropertyGeneralBean)beans[i];
					}
				}
				// The group named by the general bean is looked up and wrapped as a UIGroup, which
				// becomes the only group offered to the pool selection bean.
				Group group = (Group)UIGroup.getOneGroup(bean.getGeneralGroup());
				UIGroup uiGroup = new UIGroup(group);

				// set up bean for panel
				String[] copyTypes = RMConfig.getInstance().getCopyTypes();
				UISession session = null;
				for (int i =0;i<beans.length;i++)
				{
					if (beans[i] instanceof SessionPropertySheetBean)
					{
						session = ((SessionPropertySheetBean)beans[i]).getSession();
					}
				}
				// The session and copy types go into the select-pool bean, and the configured
				// sequences go into the target pools bean; both beans are passed to the sub panel
				// together.
				SessionCreateWizardBean wizbean = new SessionPropertySelectPoolBean(session, new UIGroup[] {uiGroup}, copyTypes);
				Sequence[] sequences = RMConfig.getInstance().getSequences();
				TargetPoolsBean poolBean = new TargetPoolsBean(sequences);
				// getLocationCriteria will return a string that contains an empty string for the location
				// criteria, need to convert
				poolBean.setLocationCriteria(RMUtilities.convertToGUIWildcardString(session.getLocationCriteria()));
				// create the session properties page to change the pool's group
				MdmMultiPanel panel
							= this.getSubPanel
							(
									"com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionProperties",
									"RMCSWChoosePoolPanel",
									"changing pools",
								    SessionPropertySheet.selectPoolPanelClass != null ? SessionPropertySheet.selectPoolPanelClass : (SessionPropertySheet.selectPoolPanelClass = SessionPropertySheet.classForName("com.ibm.storage.mdm.console.rm.panels.SessionPropertySelectPoolPanel")),
									null,
									new MdmPanelBean[] {wizbean, poolBean}
							);
				((SessionPropertySelectPoolPanel)panel).setSession(session);
				// The child's session is set before it is shown, and its four fields are refreshed
				// only after the show.
				showSubPanel(panel, getCurrentUtm());

				// refresh fields in the child panel
				panel.getCurrentUtm().refreshElement("Sequences");
				panel.getCurrentUtm().refreshElement("LocationCriteria");
				panel.getCurrentUtm().refreshElement("Locations");
				panel.getCurrentUtm().refreshElement("AvailablePools");

			}
			catch(ConsoleException e1)
			{
				// On failure this branch shows the exception's message box and then continues to
				// the shared close below.
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
				ConsoleMsgBoxPanel box = e1.getMsgBox(this);
				box.invoke();
			}

		}
		else if(value.compareTo("RMSPPSGeneralTabPanel.PropertiesButton") == 0)
		{
			UserTaskManager utm = getCurrentUtm();
			SessionPropertyGeneralBean bean = null;
			Object[] beans = utm.getDataObjects();
			for (int i =0;i<beans.length;i++)
			{
				if (beans[i] instanceof SessionPropertyGeneralBean)
				{
					bean = (SessionPropertyGeneralBean)beans[i];
				}
			}
			Entity ent = null;
			try
			{
				// Errors of any type from the group lookup are converted to a ConsoleException by
				// RMUtilities.getProxyException, whose message box may be null.
				ent = UIGroup.getOneGroup(bean.getGeneralGroup());
			}
			catch (Exception e)
			{
				// launch error
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
				ConsoleException ce = RMUtilities.getProxyException(e, this.getClass().getName(), method);
				ConsoleMsgBoxPanel box = ce.getMsgBox(this);
				if(box != null)
				{
					box.invoke();
				}
				return;
			}
			// The group property sheet gets null as its second argument and is marked as opened
			// from session properties.
			GroupPropertySheetBean propbean = new GroupPropertySheetBean((Group) ent, null);
			MdmMultiPanel panel
			  = this.getSubPanel
			  (
				  "com.ibm.storage.mdm.console.rm.panels.auiml.RMGroupListPanel",
				  "RMGroupPropertiesPanel",
				  "Properties",
				  SessionPropertySheet.groupPropertySheetClass != null ? SessionPropertySheet.groupPropertySheetClass : (SessionPropertySheet.groupPropertySheetClass = SessionPropertySheet.classForName("com.ibm.storage.mdm.console.rm.panels.GroupPropertySheet")),
				  null,
				  propbean
			  );
			// The caption comes from the package resource bundle in the default locale, and the
			// group name fills its first argument.
			String title = getPackage().getString(Locale.getDefault(), "GROUP_PROPERTIES_CAPTION");
			String titleResult = MessageFormat.format(title, new String[] {propbean.getGroupName()});
			panel.getCurrentUtm().setCaptionText("RMGroupPropertiesPanel", titleResult);
			((GroupPropertySheet)panel).setParentIsSessionProperties(true);
			try
			{
				showSubPanel(panel, getCurrentUtm());
			}
			catch(ConsoleException e1)
			{
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
				Debug(method, e1);
				e1.printStackTrace();
				ConsoleMsgBoxPanel box = e1.getMsgBox(this);
				box.invoke();
			}
		}
		else if (value.compareTo("Buttons.COMMIT") == 0)
		{
			// Commit persists and closes through utmCommitHandler; cancel closes without
			// persisting.
			utmCommitHandler();
		}
		else if (value.compareTo("Buttons.CANCEL") == 0)
		{
			closePanelByCancel();
		}
		// Every branch but a failed group lookup reaches this close, including the error paths
		// that already closed the panel.
		ConsoleProgressPanel.closeProgressPanel(progressPanel);
		Exit(method);
	}

	/**
	 * invoked when the commit button is pressed
	 *
	 */
	public void utmCommitHandler()
	{
		// Stores the two general tab fields, persists every SessionPropertyGeneralBean, shows the
		// collected command results if any have type 1 or 2, and then closes the panel.
		String method = "utmCommitHandler";
		Enter(method);
		ArrayList resultList = new ArrayList();
		MdmUserTaskManager utm = null;
		try
		{
			// Without a task manager, the handler reports the error and returns without closing
			// the panel.
			utm = getUtm();
		}
		catch (ConsoleException e1)
		{
			Debug(method, e1);
			e1.printStackTrace();
			ConsoleMsgBoxPanel box = e1.getMsgBox(this);
			box.invoke();
			return;
		}
		Object[] beans = utm.getDataObjects();
         // The approval status and description are stored before persist so the bean sees the
         // edited values.
         getCurrentUtm().storeElement("RMSPPSGeneralTabPanel.GeneralApprovalStatus");
         getCurrentUtm().storeElement("RMSPPSGeneralTabPanel.GeneralDescription");
		try
		{
			for (int i =0;i<beans.length;i++)
			{
				if (beans[i] instanceof SessionPropertyGeneralBean)
				{
					resultList.addAll(((SessionPropertyGeneralBean)beans[i]).persist());
				}
			}
			}
		catch(RMConsoleException re)
		{
			// Any persist failure is replaced by a generic modify-error message, and the panel
			// stays open.
			RMConsoleException rme = new RMConsoleException("SESSIONS_PROPERTIES_MODIFY_ERROR");
			ConsoleMsgBoxPanel box = rme.getMsgBox(this);
			box.invoke();
			return;
		}
		if (resultList != null)
		{
			boolean isShowable = false;
			// Results are copied into an array for the message box; for example, types {0, 2} make
			// the list showable because of the 2, while {0, 0} skip the box.
			RMCmdResult[] results = new RMCmdResult[resultList.size()];
			for (int i = 0; i < resultList.size(); i++)
			{
				results[i] = (RMCmdResult) resultList.get(i);
				if (results[i].getResultType() == 2
				|| results[i].getResultType() == 1)
				{
					isShowable = true;
				}
			}
			if (isShowable)
			{
				// The box pairs a SESSIONS_PROPERTIES_MODIFY summary from the package resource
				// bundle with every result in the array, including those of type 0.
				RMConsoleException rme = new RMConsoleException(
							new UICmdResult(
								"SESSIONS_PROPERTIES_MODIFY",
								(new RMPkg().getMdmResourceMsgBundle())
							),
							results);
				ConsoleMsgBoxPanel box = rme.getMsgBox(this);
				if (box != null)
				{
					box.invoke();
				}
			}
		}
		// The panel closes after persisting whether or not results were shown.
		closePanelByCommit();
		Exit(method);
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.mdm.console.cmn.MdmPanel#utmSelectionHandler(com.ibm.ui.framework.TaskSelectionEvent)
	 */
	public void utmSelectionHandler(TaskSelectionEvent event)
	{
		String method = "utmSelectionHandler";
		Enter(method);

		Debug(method, event.toString());
		// Only SequencesTable selections are handled; the selected rows are stored in the sequence
		// bean before it reloads the states table.
		if (event.getElementName().equals("RMSPPSSequenceTabPanel.SequencesTable"))
		{
			Object[] beans = this.getCurrentUtm().getDataObjects();
			SessionPropertySequenceBean seqBean = null;
	        for (int i=0;i<beans.length;i++)
	        {
	            if (beans[i] instanceof SessionPropertySequenceBean)
	            {
	                seqBean = (SessionPropertySequenceBean) beans[i];
	            }
	        }
			seqBean.setSequencesTableSelection(this.getCurrentUtm().getSelectedRows("RMSPPSSequenceTabPanel.SequencesTable"));
			// A nonempty selection enables the pairs combo, pairs button and pool properties
			// button, and an empty one disables them; the states table is reloaded and refreshed
			// either way.
			if (seqBean.getSequencesTableSelection().length != 0)
			{
				this.getCurrentUtm().setEnabled("RMSPPSSequenceTabPanel.ShowPairsComboBox", true);
				this.getCurrentUtm().setEnabled("RMSPPSSequenceTabPanel.PairsButton", true);
				this.getCurrentUtm().setEnabled("RMSPPSSequenceTabPanel.PoolPropertiesButton", true);
				seqBean.loadStateTable();
				this.getCurrentUtm().refreshElement("RMSPPSSequenceTabPanel.SequenceStatesTable");
			}
			else
			{
				this.getCurrentUtm().setEnabled("RMSPPSSequenceTabPanel.ShowPairsComboBox", false);
				this.getCurrentUtm().setEnabled("RMSPPSSequenceTabPanel.PairsButton", false);
				this.getCurrentUtm().setEnabled("RMSPPSSequenceTabPanel.PoolPropertiesButton", false);
				seqBean.loadStateTable();
				this.getCurrentUtm().refreshElement("RMSPPSSequenceTabPanel.SequenceStatesTable");
			}
		}
		Exit(method);
	}

	protected void displayCorrectTab()
	{
		// When neither flag is set, no tab is forced to show and the sheet's default tab remains.
		Enter("displayCorrectTab");
		// set appropriate maps to be shown
		if (m_isSequenceShown)
		{
			getCurrentUtm().setShown("RMSPPSSequenceTabPanel", true);
		}
		else if (m_isCopysetShown)
		{
			getCurrentUtm().setShown("RMSPPSCopysetTabPanel", true);
		}
		Exit("displayCorrectTab");
	}

	protected String[] listNotifyCompleteNames()
	{
		// These two combo boxes are the elements whose notify-complete events
		// utmNotifyCompleteHandler turns into dialog launches.
		String method = "listNotifyCompleteNames";
		EnterExit(method);
		String[] names;
		names = new String[2];
		// copyset tab names
		names[0] = "RMSPPSCopysetTabPanel.ShowCopysetsComboBox";

		// sequences tab names
		names[1] = "RMSPPSSequenceTabPanel.ShowPairsComboBox";

		return names;
	}

	protected String[] listSelectableNames()
	{
		// The sequences table is the only element registered for selection, and it matches the
		// name utmSelectionHandler checks.
		return new String[] { "RMSPPSSequenceTabPanel.SequencesTable" };
	}

	protected void utmNotifyCompleteHandler(TaskNotifyCompleteEvent event)
	{
		String method = "utmNotifyCompleteHandler";
		Enter(method);
		Debug(method, event.toString());
		// launch appropriate dialog if a combo box changes
		// copyset
		if (event.getElementName().compareTo("RMSPPSCopysetTabPanel.ShowCopysetsComboBox") == 0)
		{
			// The combo box value is stored here, and launchCopysetDetails stores it again before
			// reading it.
			getCurrentUtm().storeElement("RMSPPSCopysetTabPanel.ShowCopysetsComboBox");
			launchCopysetDetails();
		}
		// sequence
		else if (event.getElementName().compareTo("RMSPPSSequenceTabPanel.ShowPairsComboBox") == 0)
		{
			// launchPairs reads the stored pairs combo value into its bean.
			getCurrentUtm().storeElement("RMSPPSSequenceTabPanel.ShowPairsComboBox");
			launchPairs();
		}
		Exit(method);
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the panel-launch
	 * ternaries need no checked-exception handling.
	 */
	static Class classForName(String className) {
	  try {
	    return Class.forName(className);
	  } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	  }
	}

	/**
	 * These static caches are filled on first use by the launch and action handlers and are shared
	 * by all instances.
	 */
	static Class copySetsTablePanelClass;

	static Class pairPanelClass;

	static Class selectPoolPanelClass;

	static Class groupPropertySheetClass;
}
