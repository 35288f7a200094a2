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

/**
 * <code>PoolCreateWizard</code> class opens the panel for creating the pool.
 * This provides a multipanel for creating the pool.
 */
public class PoolCreateWizard
extends RMMultiPanel
implements RMConstants, TaskActionListener, TaskSelectionListener,
StateMachine
{

	/**
	 * Called on each move between groups. Returns the 0-based group number unchanged, so this
	 * never redirects the wizard.
	 */
	public int getGroupPosition(int groupNumber)
	{
		m_methodName = "getGroupPosition";
		Enter(m_methodName);

		int toReturn = groupNumber;

		UserTaskManager currUtm = getCurrentUtm();
		// Clear the summary first, so going back to group 0 leaves no stale rows from an earlier
		// visit.
		getWizardBean().setSelectedVolumesTable(null);

		if (groupNumber == 0)
		{
			//
			// first group...disable the commit
			//
			currUtm.setEnabled("Buttons.COMMIT", false);
		}
		else if (groupNumber == 1)
		{
			//
			// second group: enable the commit and fill the summary
			//
			currUtm.setEnabled("Buttons.COMMIT", true);
			// Store the selected list into its bean before reading it. Otherwise the summary shows
			// the selection as of the last store.
			currUtm.storeElement("AddVolumesPanel.SelectedVolumes");
			PoolCreateWizardBean bean = getWizardBean();
			// Assumes an AddVolumesBean is among the data objects. A null here throws on the first
			// use below.
			AddVolumesBean panelBean = getVolumesBean(currUtm);

			// update/verify panel bean
			bean.setVolumesRowStructure(UIVolume
			  .getVolumesIDRowStructure(
			    "verify",
			    (RMPkg)getPackage()));

			// use to save to element catalog
			bean.setSelectedElements(
				panelBean.getSelectedVolumeElements());

			// used to fill this summary panel...
			bean.setSelectedVolumesTable(
				panelBean.getCandidateItemsWidgetBean()
				.getSelectedCandidateItemDescriptors());
			// Refresh only after the bean table is set, so the summary redraws with the new rows.
			currUtm.refreshElement("RMCPWSavePoolPanel.VolumesTable");
		}

		Exit(m_methodName);

		// return 0 based group #
		return toReturn;
	}

	/**
	 * Groups advance strictly one at a time: next of 0 is 1.
	 */
	public int getNextGroup(int groupNumber)
	{
		m_methodName = "getNextGroup";
		EnterExit(m_methodName);
		// return 0 based group #
		return groupNumber + 1;
	}

	////////////////////////////////////////////////////////////
	// TaskActionListener interface

	/**
	 * Handles toggle buttons on panels
	 *
	 * @param event the TaskActionEvent that occurred
	 */
	public void actionPerformed(TaskActionEvent event)
	{
		m_methodName = "actionPerformed";
		Enter(m_methodName);

		// Assumes every event carries an element name. A null name throws on the first comparison.
		String eleName = event.getElementName();

		UserTaskManager utm =
		  (UserTaskManager) event.getSource();

		// Add stays disabled after moving items until selectionChanged sees a new available
		// selection.
		if (eleName.equals("AddVolumesPanel.Add"))
		{
			try
			{
				getWidgetBean().addSelectedItems();

				// disable add button
				utm.setEnabled(
				  "AddVolumesPanel.Add", false);
			}
			catch (ConsoleException e)
			{
				ConsoleMsgBoxPanel msgBox =
				  e.getMsgBox(this);
				msgBox.invoke();
			}
		}
		else if (eleName.equals("AddVolumesPanel.Remove"))
		{
			try
			{
				// Any failure here shows the fixed GROUP_DEL_VOLUMES message rather than the
				// exception's own.
				getWidgetBean().removeSelectedItems();

				// disable remove button
				utm.setEnabled(
            "AddVolumesPanel.Remove", false);
			}
			catch (Exception e)
			{
				ConsoleMsgBoxPanel msgBox =
				  new RMConsoleException(
				    "GROUP_DEL_VOLUMES").getMsgBox(this);
				if (msgBox != null)
					msgBox.invoke();
			}
		}
		else if (eleName.equals("AddVolumesPanel.SelectAll"))
		{
			getWidgetBean().selectAllAvailableItems();
			utm.setEnabled("AddVolumesPanel.Add", true);
		}

		else if(eleName.equals("Buttons.COMMIT"))
		{
			// Commit and Cancel return before Exit, so no exit trace is logged for them.
			utmCommitHandler(event);
			return;
		}
		else if(eleName.equals("Buttons.CANCEL"))
		{
			utmCancelHandler(event);
			return;
		}

		Exit(m_methodName);
	}

	// for Save or Invoke, do the common work
	public void commitHelper()
	{
		// Assumes the parent is a PoolsListPanel. Any other parent throws ClassCastException.
		PoolsListPanel listPanel =
		  (PoolsListPanel)getParentPanel();
		PoolsListBean listBean =
		  (PoolsListBean)listPanel.getBean();
		UserTaskManager utm = listPanel.getCurrentUtm();

		try
		{
			// Refresh the pools table only when the list task is invoked. The wizard closes either
			// way.
			if (utm.isInvoked())
			{
				listBean.refresh();
				listPanel.getUtm().refreshElement(
					"PoolsTable");
			}

			// do common task close even if save only
			closePanelByCommit();
		}
		catch (ConsoleException ce)
		{
			ce.getMsgBox(this).invoke();
		}
	}


	/////////////////////////////////////////////////////////////////
	// TaskSelectionListener interface (for lists)

	/**
	 * Handles the selection change event for the tables.
	 *
	 * @param event The selection event that occured.
	 */
	public void selectionChanged(TaskSelectionEvent event)
	{
		// Handles the selection events on tables.
		m_methodName = "selectionChanged";
		Enter(m_methodName);

		// get the name of the element
		String eleName = event.getElementName();

		// get the bean
		AddVolumesBean bean =
		  getVolumesBean(getCurrentUtm());

		// the dev dropdown might have changed
		getCurrentUtm().storeAllElements();

		// storeAllElements above must run first so updateVolumes sees the newly chosen device.
		if (eleName.equals("AddVolumesPanel.Devices"))
		{
			// get values for the Devices dropdown
			bean.updateVolumes(getCurrentUtm());
		}

		// retrieve if at least on item is selected or not
		int[] availSel = bean.getCandidateItemsWidgetBean().getAvailableTableSelection();
		int[] selSel = bean.getCandidateItemsWidgetBean().getSelectedTableSelection();
		// A null selection array leaves the button unchanged. An empty one disables it.
		if (availSel != null)
		{
			if (availSel.length > 0)
				getCurrentUtm().setEnabled("AddVolumesPanel.Add", true);
			else
				getCurrentUtm().setEnabled("AddVolumesPanel.Add", false);
		}
		if (selSel != null)
		{
			if (selSel.length > 0)
				getCurrentUtm().setEnabled("AddVolumesPanel.Remove", true);
			else
				getCurrentUtm().setEnabled("AddVolumesPanel.Remove", false);
		}

		Exit(m_methodName);
	}

	/**
	 * For a task panel, this method performs the appropriate action
	 * for the <code>Cancel</code> button command.
	 * this method closes the panel
	 *
	 * @param event ActionEvent object
	 */
	public void utmCancelHandler(TaskActionEvent event)
	{
		m_methodName =
			"utmCancelHandler";

		// The panel closes before the trace call.
		closePanelByCancel();

		EnterExit(m_methodName);
	}


	/**
	 * For a task panel, this method performs the appropriate action
	 * for the <code>Commit</code> button command.
	 * @param event a TaskActionEvent object
	 */
	public void utmCommitHandler(TaskActionEvent event)
	{
		m_methodName = "utmCommitHandler";
		Enter(m_methodName);

		// Stays null if showing the progress panel throws, so finally closes only a panel that was
		// shown.
		ConsoleProgressPanel progBox=null;

		try
		{
			//
			// Show the progress panel.
			//
			progBox = ConsoleProgressPanel.showProgressPanel(this);

			UserTaskManager utm = (UserTaskManager)event.getSource();

			// saveToStore reads these bean fields, so all three must be stored first or the pool
			// is saved with earlier values.
			utm.storeElement("RMCPWSavePoolPanel.PoolName");
			utm.storeElement("RMCPWSavePoolPanel.PoolDescription");
			utm.storeElement("RMCPWSavePoolPanel.PoolLocation");
			getWizardBean().saveToStore();
			commitHelper();
		}
		catch (ConsoleException ce)
		{
			ce.getMsgBox(this).invoke();

			// The pool exists and only a later element result failed, so still refresh the list
			// and close. If the pool itself failed, the wizard stays open.
			if (getWizardBean().isCreateSuccess())
			{
				// If we failed during add of volumes
				commitHelper();
			}
		}
		finally
		{
			//
			// Close the progress panel if it was not closed
			//
			if (progBox != null)
				ConsoleProgressPanel.closeProgressPanel(progBox);
		}

		Exit(m_methodName);
	}

	/**
	 * Elements whose selection changes are routed to selectionChanged.
	 */
	protected String[] listSelectableNames() {
		return new String[] {"AddVolumesPanel.Devices",
			"AddVolumesPanel.AvailableVolumes",
			"AddVolumesPanel.SelectedVolumes"};
	}

	/**
	 * For a task panel, this method manages task action events.
	 *
	 * @param event a TaskActionEvent object
	 */
	protected void utmActionHandler(TaskActionEvent event)
	{
		m_methodName = "utmActionHandler";
		Enter(m_methodName);

		// let the standard actionPerformed dispatch handle it all
		actionPerformed(event);

		Exit(m_methodName);
	}

	/**
	 * For a task panel, this method manages task selection events.
	 *
	 * @param event Selection event that occured.
	 */
	protected void utmSelectionHandler(TaskSelectionEvent event)
	{
		selectionChanged(event);
	}

	/**
	 * Cached after the first hit. When no AddVolumesBean is found, null is returned and the search
	 * repeats on the next call.
	 */
	private AddVolumesBean getVolumesBean(UserTaskManager utm)
	{
		if (m_vBean != null)
		{
			return m_vBean;
		}

		Object[] data = utm.getDataObjects();

		for (int i = 0; i < data.length; i++)
		{
			if (data[i] instanceof AddVolumesBean)
			{
				m_vBean = (AddVolumesBean) data[i];
				return m_vBean;
			}
		}

		return null;
	}

	private CandidateItemsWidgetBean getWidgetBean()
	{
		return getVolumesBean(getCurrentUtm()).getCandidateItemsWidgetBean();
	}

	// finds the wizard bean among the data objects of the current UTM
	private PoolCreateWizardBean getWizardBean()
	{
		// Same lookup and caching as getVolumesBean: null is not cached, so a miss is retried.
		if (m_bean == null)
		{
			Object[] locals = getCurrentUtm().getDataObjects();
			for (int i=0; i < locals.length; i++)
			{
				if (locals[i] instanceof PoolCreateWizardBean)
				{
					m_bean = (PoolCreateWizardBean) locals[i];
					return m_bean;
				}
			}
		}
		return m_bean;
	}

	protected PoolCreateWizardBean m_bean = null;
	private AddVolumesBean m_vBean = null;
	private String m_methodName = null;
}
