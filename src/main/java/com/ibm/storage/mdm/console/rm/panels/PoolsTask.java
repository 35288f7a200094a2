package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.cmn.MdmPanel;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMPkg;

import java.awt.Dimension;

/**
 * Displays the UI for List of Pools
 *
 */
public class PoolsTask extends RMTask 
{

	/**
	 * Gets the size that should be used when creating the frame. This is overridden to provide a
	 * better size for this panel.
	 * @return Dimension
	 */
	public Dimension getFrameSize() 
	{
		return new Dimension( 650, 300 );
	}


	/**
	 * Initialize the panel
	 * @return boolean true if successful, false otherwise
	 */
	public boolean panelInit() throws ConsoleException 
	{
		try 
		{
			// Devices are set before the panel is built.
			setDevices();
			m_panel = new PoolsListPanel();
		} 
		catch( ConsoleException e ) 
		{
			// No panel exists yet, so the error box is built on a new message panel for the RM
			// package, and false is returned.
			ConsoleLog.logDebug( RMPkg.LOG_ID,
				this,
				"panelInit", "Could not display list groups panel: " + e.getErrorKey() );
			ConsoleMsgBoxPanel msg = new ConsoleMsgBoxPanel( (RMConfig.getPackage()) );
			e.getMsgBox( msg ).invoke();
			return false;
		}
		
		return true;
	}


	/**
	 * Returns the actual panel used by this task
	 * @return MdmPanel
	 */
	protected MdmPanel getPanel() 
	{
		// This is null if panelInit failed or was never called.
		return m_panel;
	}
	

	//--- member variables -------------------------------------------------------------------------
    private RMMultiPanel m_panel = null;
}
