/*
 * Single-page dialog that lets the user choose a new target volume in SessionPropertySourceBean
 * and commit it. Selection events copy the table's selected rows into the bean. The OK button then
 * stores that selection, calls finish, refreshes the parent panel given through setPanelToRefresh,
 * and closes. Failures and result messages are shown in message boxes rather than thrown.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.cmn.MdmPanel;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;

public class SessionPropertySourcePanelSingle extends RMMultiPanel{
	
	protected MdmMultiPanel m_parentPanel;
	public SessionPropertySourcePanelSingle() {
		super();
		EnterExit("SessionPropertySourcePanelSingle");
	}
	
	// the parentPanel in this case is an instance of the SessionPropertyPairPanel
	public void setPanelToRefresh(MdmMultiPanel parentPanel)
	{
		// Must be set before OK is pressed. refresh casts this to SessionPropertyPairPanel and
		// calls it, so a null here makes that call throw.
		m_parentPanel = parentPanel;
	}
	public void utmActionHandler(TaskActionEvent event) {
		String method = "utmActionHandler";
		Enter(method);
		event.getActionCommand();
		Debug(method, "event" + event.toString());
		String elementName = event.getElementName();
		if (elementName.compareTo("OkButton") == 0) {
			SessionPropertySourceBean bean = (SessionPropertySourceBean) this.getBean();
			// storeSelection must come before finish, because finish sends only what was stored
			// and sends nothing unless the bean is dirty.
			bean.storeSelection();
			// finishHandler reports its own errors and returns normally, so refresh and close run
			// whether or not the change went through.
			finishHandler();
			refresh();
			closePanelByCommit();
		}
	}

	public void finishHandler()
	{
		SessionPropertySourceBean bean = (SessionPropertySourceBean) this.getBean();
		RMCmdResult cmdResult = null;
		try
		{
			cmdResult = bean.finish();
		}
		catch(RMConsoleException re)
		{
			ConsoleMsgBoxPanel box = re.getMsgBox(this); 
			box.invoke();
			return;
		}

		//	nothing to report when no change was submitted
		if (cmdResult == null)
			return;
				
		com.ibm.storage.mdrm.base.CmdResult[] ecRes = cmdResult.getResults();
		if (ecRes != null)		// check if any results
		{
			boolean isShowable = false;
			// show results of type 2 or 1
			for (int i = 0; i < ecRes.length; i++) {
				// Only results of type 1 or 2 cause the box to appear; if none is present, nothing
				// is shown.
				if (ecRes[i].getResultType() == 2 ||
					ecRes[i].getResultType() == 1 )
				{
					isShowable = true;
				}
			}
						
			if (isShowable) 
			{
				ConsoleMsgBoxPanel box = new RMConsoleException(cmdResult, cmdResult.getResults()).getMsgBox(this);
				if (box != null)
					box.invoke();
				return;
			}
		}
	}

	public void utmSelectionHandler(TaskSelectionEvent event) {
		String method = "utmSelectionHandler";
		Enter(method);
		this.Debug(method, event.toString());
		SessionPropertySourceBean bean = (SessionPropertySourceBean) this.getBean();
		// Copies the selection on every event, so the bean holds the latest rows when OK is
		// pressed.
		bean.setAvailableTargetVolumesTableSelection(this.getCurrentUtm().getSelectedRows(
				"AvailableTargetVolumesTable"));

		Exit(method);
	}

	protected String[] listSelectableNames() {
		// This name must match the one used to read selected rows in utmSelectionHandler.
		return new String[] { "AvailableTargetVolumesTable", };
	}

	public void refresh()
	{
		((SessionPropertyPairPanel)m_parentPanel).refresh();
	}
}
