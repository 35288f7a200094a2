/*
 * Opens the groups task: panelInit sets devices, then builds a GroupsListPanel on a new
 * GroupListBean, which getPanel returns.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.MdmPanel;

import java.awt.Dimension;

public class GroupsTask extends RMTask
{
	private RMMultiPanel m_panel = null;

	public GroupsTask()
	{
		super();
	}

	public Dimension getFrameSize()
	{
		return new Dimension(800, 400);
	}

	public boolean panelInit() throws ConsoleException
	{
		setDevices();
		GroupListBean bean = new GroupListBean();
		// m_panel stays null until panelInit runs.
		m_panel = new GroupsListPanel("com.ibm.storage.mdm.console.rm.panels.auiml.RMGroupListPanel","RMGroupListPanel",bean);
		return true;
	}

	protected MdmPanel getPanel()
	{
		return m_panel;
	}
}
