package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ButtonCmdInfo;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionEvent;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionListener;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;

/**
 * Wizard for choosing new target volumes for a copy set of a session.
 */
public class SessionPropertyCopySetsWizardPanel extends SessionPropertySourcePanelSingle implements StateMachine {

	private boolean m_error;

	private boolean m_goForward;

	private int m_current;

	private int m_index;

	/** Number of wizard pages, as reported by the bean. */
	private int m_pages;

	/** 
	 * Constructor.
	 */
	public SessionPropertyCopySetsWizardPanel() {
		EnterExit("SessionPropertyCopySetsWizardPanel");
	}

	/**
	 * <p>
	 * Handle the Finish and Cancel buttons of the wizard.
	 * </p>
	 *
	 * @param event the TaskActionEvent that we've been called for.
	 **/	
	public void utmActionHandler(TaskActionEvent event) {
		// Handles Finish and Cancel only. Any other element just opens and closes the progress
		// panel.
		String method = "utmActionHandler";
		Enter(method);
		event.getActionCommand();

		Debug(method,"event"+event.toString());

		ConsoleProgressPanel progressPanel = ConsoleProgressPanel.showProgressPanel(this);

		// first check if we are hitting finish, then do all the replace state calls.
		if (event.getElementName().compareTo("Buttons1.FinishButton") == 0) {

			// create a msgbox to let the user know what's going to happen.
			if ( ! ((SessionPropertySourceBean)getBean()).getDirty() ) {
				// When the bean is not dirty, nothing is committed until the user presses Commit
				// in this message box. When it is dirty, the else branch commits without asking.
				ButtonCmdInfo ok = new ButtonCmdInfo("COMMIT_BUTTON",
						new ConsolePanelActionListener() {
					// Runs later, when the user answers the message box. By then utmActionHandler
					// has already closed its progress panel.
					public void actionPerformed(ConsolePanelActionEvent event) {
						finishHandler();

						refresh();

						// From inside the anonymous listener, the qualified super call reaches the
						// wizard's inherited closePanelByCommit.
						SessionPropertyCopySetsWizardPanel.super.closePanelByCommit();
					}
				});
				// No listener is attached, so pressing Cancel runs no handler here.
				ButtonCmdInfo cancel = new ButtonCmdInfo("CANCEL_BUTTON", null);

				createMsgBox(ok, cancel).invoke("SESSION_SELECT_TARGET");

			} else {
				// Order matters. Apply the change first, reload the parent tables, then close the
				// wizard.
				finishHandler();
				refresh();
				closePanelByCommit();
			}

		} else if (event.getElementName().compareTo("Buttons1.CANCEL") == 0) {
				
			// cancel anyway. just pop the top modal.
			closePanelByCancel();

		}

		ConsoleProgressPanel.closeProgressPanel(progressPanel);

		Exit(method);
	}
	
	/**
	 * <p>
	 * Implement StateMachine. No validation is done here; targets are only
	 * offered when they are available, so no page is ever in error.
	 * </p>
	 *
	 * @param index int below, used to indicate which page to switch to.
	 * @return always false.
	 **/
	public boolean isError(int index) {
		return false;
	}

	/**
	 * <p>
	 * Switch the bean to the requested page and return its position. Only 0
	 * (target selection) and 1 (review) are expected.
	 * </p>
	 *
	 * @param next int value which represents the kind of page we are moving to.
	 * @return int value which represents the particular instance of the that page
	 * kind.
	 **/
	public int getGroupPosition(int next) {
		// Maps a page kind to a position. For example, 1 (review) gives 3 and enables Finish, 0
		// (target selection) gives 1 and disables Finish, and anything else gives 0.
		String method = "getGroupPosition";
		Enter(method);

		int ret = 0;
		if ( next == 1 ) {
			// If the page switch fails, its message is shown, but Finish is still enabled and 3 is
			// still returned.
			try {
				((SessionPropertySourceBean)getBean()).setFuturePage(1);
			} catch (RMConsoleException e) {
				e.getMsgBox(this).invoke();
			}
			getCurrentUtm().refreshElement("RMCTWReviewTargetsPanel.ReviewTable");

			// The row count is only logged. It does not affect the returned position or Finish.
			int count = ((SessionPropertySourceBean)getBean()).getReviewTableRowCount();
	
			Debug(method,"count of rows in review table" + count);
	
			getCurrentUtm().setEnabled("Buttons1.FinishButton", true);
	
			ret = 3;
		} else if ( next == 0 ) {
			try {
				((SessionPropertySourceBean)getBean()).setFuturePage(0);
			} catch (RMConsoleException e) {
				e.getMsgBox(this).invoke();
			}
			getCurrentUtm().refreshElement("RMCTWSelectTargetPanel0.AvailableTargetVolumesTable");
			getCurrentUtm().setEnabled("Buttons1.FinishButton", false);
			ret = 1;
		} else {
			Debug(method,"only expecting next to be 1 or 0.");
			ret = 0;
		}


		Exit(method);

		return ret;
	}

	/**
	 * <p>
	 * We should determine what the next group is. in this case, we ignore the index
	 * value, simply returning it + 1.
	 * </p>
	 *
	 * @param next int value which represents the kind of page we are moving to.
	 * @return int value which represents the particular instance of the that page
	 * kind.
	 **/
	public int getNextGroup(int next) {
		String method = "getNextGroup";
		Enter(method);
		
		Exit(method);
		return next + 1;
	}

	/**
	 * <p>
	 * Load page count from the bean.
	 * </p>
	 **/
	public void loadPageCount() {
		// this wizard is dynamically build based on the bean content. so let the bean tell us
		// how many pages it has.
		SessionPropertySourceBean bean = (SessionPropertySourceBean)getBean();
		m_pages = bean.getPageCount();
	}

	/**
	 * <p>
	 * Refresh the parent copy sets panel.
	 * </p>
	 **/
	public void refresh() {
		((SessionPropertyCopySetsTablePanel)m_parentPanel).refresh();
	}

	/**
	 * <p>
	 * Record the selection of the available target volumes table in the bean.
	 * </p>
	 *
	 * @param event the TaskSelectionEvent handed to us by the UTM.
	 **/
	public void utmSelectionHandler(TaskSelectionEvent event) {
		String method = "utmSelectionHandler";
		Enter(method);

		Debug(method,event.toString());

		SessionPropertySourceBean bean = (SessionPropertySourceBean)getBean();
		// Records the selection of whichever table raised the event. Only the available target
		// volumes table is listed as selectable.
		bean.setAvailableTargetVolumesTableSelection(getCurrentUtm().getSelectedRows(event.getElementName()));

		Exit(method);
	}

	/**
	 * <p>Return a list of table elements we can handle. for any table of which will
	 * be used for selection, we can alter the appearence of the selected rows when
	 * information is updated through the UTM.</p>
	 *
	 * @return names of all tables.
	 **/
	protected String[] listSelectableNames() {
		String[] names = new String[1];
		names[0] = "RMCTWSelectTargetPanel0.AvailableTargetVolumesTable";
		return names;
	}

}
