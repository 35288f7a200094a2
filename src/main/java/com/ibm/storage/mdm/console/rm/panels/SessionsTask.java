package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.MdmPanel;

import java.awt.Dimension;

public class SessionsTask extends RMTask
{
	/**
	 * Returns the size of the frame in which this task will run
	 */
	public Dimension getFrameSize()
	{
		return new Dimension(650,300);
	}
	/**
	 * Sets up the devices and creates the sessions list panel
	*/
	public boolean panelInit() throws ConsoleException
	{
		// Devices are set up before the panel is built.
		setDevices();
		SessionsListBean bean = new SessionsListBean();
		m_panel = new SessionsListPanel("com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionListPanel","RMSessionListPanel",bean);
		return true;
	}
	
	
	/**
	 * Returns the sessions list panel
	 */
	protected MdmPanel getPanel()
	{
		// Returns null until panelInit has run.
		return m_panel;
	}
	private RMMultiPanel m_panel = null;

	
}
