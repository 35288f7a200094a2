package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.MdmPanel;

import java.awt.Dimension;

/**
 * This class represents a UserTask which is responsible for showing
 * the list of paths.
 */
public class PathsTask extends RMTask
{
	/**
	 * Returns the object to use for the frame.
	 * @return object to use for the frame
	 */
	protected MdmPanel getPanel()
	{
		// Null until panelInit has run.
		return m_panel;
	}

	/**
	 * Returns the recommended dimension size of the frame.
	 * @return dimension of the frame
	 */
	public Dimension getFrameSize()
	{
		// Fixed recommended frame size of 550 by 300.
		return new Dimension(550, 300);
	}

	/**
	 * Initializes the parameters for this panel.
	 * @return always true
	 * @exception ConsoleException If a <code>ConsoleException</code> occurs.
	 */
	public boolean panelInit() throws ConsoleException
	{
	// Runs before the panel is built. If it throws, no panel is created and m_panel keeps its
	// earlier value.
	setDevices();

		PathsListBean bean = new PathsListBean();

			// The panel name matches the one PathsListPanel uses to look up its caption icon.
			m_panel = new PathsListPanel("com.ibm.storage.mdm.console.rm.panels.auiml.RMPathListPanel",
					"RMPathListPanel", bean);

		return true;
	}

	/**
	 * Gets the type of discovery to be done.
	 *
	 * @return the devtype -- currently always null.
	 */
	public String getType()
	{
	  // All four identifying getters return null, so callers must accept null for this task.
	  return null;
	}

	/**
	 * Gets the device's ID.
	 *
	 * @return the device's ID.
	 */
	public String getDeviceID()
	{
		return null;
	}

	/**
	 * Gets the source volume.
	 *
	 * @return the source volume.
	 */
	public String getSourceVolume()
	{
		return null;
	}

	/**
	 * Gets the target volume.
	 *
	 * @return the target volume.
	 */
	public String getTargetVolume()
	{
		return null;
	}


	private RMMultiPanel m_panel = null;
}
