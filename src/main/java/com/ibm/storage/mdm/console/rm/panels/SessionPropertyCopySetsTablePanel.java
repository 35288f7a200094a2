package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.cmn.UICmdResult;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Implements UI behavior for the "CopySets" subpage of the "Properties" notebook.
 */
public class SessionPropertyCopySetsTablePanel extends RMMultiPanel {

	/** 
	 * Constructor.
	 */
	public SessionPropertyCopySetsTablePanel() {
		EnterExit("SessionPropertyCopySetsTablePanel");
	}

	/**
	 * Reloads the copy sets from the server and keeps the user's row selection across the reload.
	 * If the load fails, its message is shown and both tables are still refreshed with whatever
	 * the bean holds.
	 */
	public void refresh() {
		// retrieve the current UTM for this panel.
		UserTaskManager utm = getCurrentUtm();

		// retrieve table selection AND data model.
		SessionPropertyCopySetsTableBean bean = (SessionPropertyCopySetsTableBean)getBean();
		// The selection is taken before loadFromStore so the same row indexes can be selected
		// again once the data is reloaded.
		int[] sel = bean.getCopysetsTableSelection();

		try {
			bean.loadFromStore();
		} catch (ConsoleException ce) {
			ce.getMsgBox(this).invoke();
		}

		// restore the selection and refresh the copy sets table as well as
		// the relationships table.
		utm.setSelectedRows("CopysetsTable",sel);
		utm.refreshElement("CopysetsTable");

		// A null or empty selection counts as no selection. This only disables buttons;
		// utmSelectionHandler enables Approve and Modify again when a row is picked.
		if ( utm.getSelectedRows("CopysetsTable") == null || utm.getSelectedRows("CopysetsTable").length == 0) {
			utm.setEnabled("ApproveButton", false );
			utm.setEnabled("ModifyCopysetsButton", false );
		}


		// The relationships table is refreshed whether or not a row stays selected.
		utm.refreshElement("CopysetsRelationshipsTable");
	}

	/**
	 * <p>
	 * Handle the action events for this subpage: the modify, generate and
	 * approve copy sets buttons.
	 * </p>
	 *
	 * @param event the TaskActionEvent that brought us to this method.
	 **/
	public void utmActionHandler(TaskActionEvent event) {
		// The progress panel opened below must be closed on every path. The Generate and Approve
		// error paths close it and return early; every other path closes it at the end.
		String method = "utmActionHandler";
		Enter(method);
		String value = event.getActionCommand();

		Debug(method, "event"+event.toString());

		Debug(method,"ModifyCopysetsButton");
		ConsoleProgressPanel progressPanel = ConsoleProgressPanel.showProgressPanel(this);

		// compareTo == 0 is an exact string match. An unknown command runs no branch and only
		// opens and closes the progress panel.
		if (value.compareTo("ModifyCopysetsButton") == 0) {

			// retrieve the bean associated with the current panel.
			SessionPropertyCopySetsTableBean bean = (SessionPropertyCopySetsTableBean)getBean();

			// retrieve the first selected row.
			ItemDescriptor[] row = bean.getCopysetsTableRowAt(bean.getCopysetsTableSelection()[0]);

			// Only the first selected row is used. Modify is enabled only while a row is selected,
			// so index 0 exists. The title of the row's first cell is passed with the session
			// name.
			SessionPropertySourceBean source = new SessionPropertySourceBean(bean.getSessionName(), row[0].getTitle(), null);
			// show the target selection wizard. it refreshes this panel when it is done.
			MdmMultiPanel panel = getSubPanel(
				"com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionProperties", "RMChooseTargetWizard", "ModifyCopysetsButton",
				SessionPropertyCopySetsWizardPanel.class, null, source);

			panel.getCurrentUtm().setEnabled("Buttons1.FinishButton", false);
			((SessionPropertyCopySetsWizardPanel)panel).setPanelToRefresh(this);

			// setPanelToRefresh lets the wizard call refresh() on this panel after Finish. Finish
			// starts disabled and the wizard enables it only on its review page.
			try {
				showSubPanel(panel, getCurrentUtm());
			} catch (ConsoleException e1) {
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
				e1.printStackTrace();
				e1.getMsgBox(this).invoke();
			}

		}	else if (value.compareTo("GenerateCopysetsButton") == 0) {

			SessionPropertyCopySetsTableBean bean = (SessionPropertyCopySetsTableBean)getBean();
			RMCmdResult cmdResult = null;
			// A failing generate shows one message and returns, skipping both the refresh and the
			// closing at the end of the method.
			try {
				cmdResult = bean.generate();
			} catch (Exception e) {
				// if we get an exception while we're running generate, we should notify the user
				// of this. as such we'll make a MsgBoxPanel with this error message.
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
				ConsoleMsgBoxPanel box = RMUtilities.getProxyException(e, this.getClass().getName(), "method").getMsgBox(this);
				if (box != null)
					box.invoke();
				Debug(method, "exception occurred while generating", e);
				return;
			}

			// A null result array means there are no per-item results and no message.
			CmdResult[] ecRes = cmdResult.getResults();

			if (ecRes != null) {
				// A result type of 1 or 2 on any entry makes this true. One entry is enough.
				boolean isShowable = false;
				// we should only show an error message if we had one.
				for (int i = 0; i < ecRes.length; i++)
					if ( ( ecRes[i].getResultType() == 2 ) ||
						( ecRes[i].getResultType() == 1 ) )
						isShowable = true;
					// Runs once after the loop, not once per entry. A single message box carries
					// all results.
					if ( isShowable ) {
						ConsoleMsgBoxPanel box = new RMConsoleException(new UICmdResult("SESSIONS_PROPERTIES_GENERATE_ERROR", new RMPkg().getMdmResourceMsgBundle()), ecRes).getMsgBox(this);
					if (box != null)
							box.invoke();
					}
				}

			// Refreshes even after errors were reported, so the table shows whatever the server
			// did apply.
			refresh();

		}	else if (value.compareTo("ApproveButton") == 0) {

			// execute command.
			SessionPropertyCopySetsTableBean bean = (SessionPropertyCopySetsTableBean)getBean();
			RMCmdResult cmdResult = null;
			try {
				cmdResult = bean.approve();
			} catch (Exception e) {
				// if we get an exception while we're running approve, we should notify the user
				// of this. as such we'll make a MsgBoxPanel with this error message.
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
				ConsoleMsgBoxPanel box = RMUtilities.getProxyException(e, this.getClass().getName(), "method").getMsgBox(this);
				if (box != null)
					box.invoke();
				Debug(method, "exception occurred while executing the approve command", e);
				return;
			}

			// Same result handling as Generate: one message if any entry has type 1 or 2.
			CmdResult[] ecRes = cmdResult.getResults();

			if (ecRes != null) {
				boolean isShowable = false;
				// we should only show an error message if we had one.
				for (int i = 0; i < ecRes.length; i++)
					if ( ( ecRes[i].getResultType() == 2 ) ||
						( ecRes[i].getResultType() == 1 ) )
						isShowable = true;
					if ( isShowable ) {
						ConsoleMsgBoxPanel box = new RMConsoleException(new UICmdResult("SESSIONS_PROPERTIES_APPROVE_ERROR", new RMPkg().getMdmResourceMsgBundle()), ecRes).getMsgBox(this);
					if (box != null)
							box.invoke();
					}
				}

			// Refreshes after Approve, whether or not errors were reported.
			refresh();

		} 

		ConsoleProgressPanel.closeProgressPanel(progressPanel);

		Exit(method);
	}

	/**
	 * <p>
	 * Handle any table selection events for the "CopySets" subpage.
	 * We should record the selection to the bean.
	 * </p>
	 *
	 * @param event TaskSelectionEvent which brought us to this method.
	 **/
	public void utmSelectionHandler(TaskSelectionEvent event) {
		// Stores the selection in the bean, enables Approve and Modify only while at least one row
		// is selected, then loads the relationships of the selection.
		String method = "utmSelectionHandler";
		Enter(method);

		Debug(method,event.toString());

		// retrieve the bean associated with the current panel.
		SessionPropertyCopySetsTableBean bean = (SessionPropertyCopySetsTableBean)getBean();
	
		// retrieve selection.
		bean.setCopysetsTableSelection(getCurrentUtm().getSelectedRows("CopysetsTable"));

		if (bean.getCopysetsTableSelection().length != 0 ) {
			getCurrentUtm().setEnabled("ApproveButton", true );
			getCurrentUtm().setEnabled("ModifyCopysetsButton", true );
		} else {
			getCurrentUtm().setEnabled("ApproveButton", false );
			getCurrentUtm().setEnabled("ModifyCopysetsButton", false );
		}

		// A failed details load is reported, but the relationships table is still refreshed.
		try {
			bean.loadDetailsTable();
		} catch (RMConsoleException re) {
			ConsoleMsgBoxPanel box = re.getMsgBox(this);
			if (box != null)
				box.invoke();
		}
	
		getCurrentUtm().refreshElement("CopysetsRelationshipsTable");
	
		Exit(method);
	}

	/**
	 * <p>Return a list of selectable table elements in this panel.</p>
	 *
	 * @return list of names of each table.
	 **/
	protected String[] listSelectableNames() {
		// Only the copy sets table reports selections to this panel.
		String[] names = new String[1];
		names[0] = "CopysetsTable";
		return names;
	}

}
