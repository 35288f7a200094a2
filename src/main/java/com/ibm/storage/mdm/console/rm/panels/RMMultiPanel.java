package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.cmn.MdmPkg;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMLogger;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.ui.framework.TaskActionEvent;

/**
* <p>This is the superclass of all MDM Framework multi-panels in RM.</p>
*
* <p>This class implements methods to do use a custom package structure
* and implement a new package instance.  This class also implements logging
* methods defined in the interface {@link RMLogger}.</p>
*
* @see com.ibm.storage.mdm.console.cmn.MdmPanel
*	@see com.ibm.storage.mdm.console.cmn.MdmMultiPanel
*/

public class RMMultiPanel extends MdmMultiPanel implements RMLogger, RMConstants {

   private RMTask m_task;


   /**
    * Ignores every event by default. Subclasses that own buttons, such as SessionCreateWizard,
    * override this to route their own element names.
    */
   protected void utmActionHandler(TaskActionEvent event) {
      return;
   }
   
   public RMMultiPanel() {
   	super();
   }

	public RMMultiPanel (String panelName, 
						  String dataGroupName,
						  RMPanelBean panelBean) {
		super (panelName, dataGroupName, panelBean);
	}

	/**
	 * Same as the three-argument form, but also records the owning task for getTask. The other
	 * constructors leave the task null until setTask is called.
	 */
	public RMMultiPanel (RMTask taskHandle,
						  String panelName, 
						  String dataGroupName,
						  RMPanelBean panelBean) {

		super (panelName, dataGroupName, panelBean);
		m_task = taskHandle;
	}
	
	/** 
	 * Returns the RMPkg object so information can be obtained to query the remote Resource Manager logic.
	 *  @return com.ibm.storage.mdm.console.cmn.MdmPkg - a package class.
	 */
   public MdmPkg getPackage() {
   	// The package is fetched from RMConfig only on the first call and kept in the inherited m_pkg.
   	// Later calls return that same reference until m_pkg is cleared.
   	if ( null == m_pkg ) {   	
   		ConsoleLog.logDebug( RMPkg.LOG_ID, this, "getPackage", "creating new package instance" );
   		m_pkg = RMConfig.getPackage();
		}
      return m_pkg;
   }

	/** 
	 * Sets the current task instance.
	 *  @param t - task object
	 */
	public void setTask( RMTask t ) {
		m_task = t;
	}

	/** 
	 * Returns the current task instance.
	 *  @return m_task - task object
	 */
	public RMTask getTask() {
		return m_task;
	}
	/** 
	 * Shows debug messages when possible.
	 *  @param method - Name of the method writing the log message.
	 *  @param localMsg - Message to write to the console logger.
	 */
   public void Debug( String method, String localMsg ) {
		// Every logging helper here passes the same constant as the first argument to ConsoleLog.
		// Change them together so all messages from this class stay under one setting.
		ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, localMsg );
   }

	/** 
	 * Shows debug messages when possible.
	 *  @param method - Name of the method writing the log message.
	 *  @param e - Exception to write to the console logger.
	 */
   public void Debug(String method, Exception e ) {
   	ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, e );
   }

	/** 
	 * Shows debug messages when possible.
	 *  @param method - Name of the method writing the log message.
	 *  @param msg - Message written before the exception text.
	 *  @param e - Exception to write to the console logger.
	 */
   public void Debug( String method, String msg, Exception e ) {
      // The exception must not be null, because e.toString() would throw NullPointerException. The
      // output is the message, a colon, then the exception text.
      ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, msg + ":" + e.toString());
   }


	/** 
	 * Notifies the console log that entered a method.
	 *  @param method - Name of the method we are entering.
	 */
   public void Enter( String method ) {
      // Entry, exit and entry-exit are logged as separate calls, so each Enter should be matched
      // by an Exit on every return path.
      ConsoleLog.logEntry( RMPkg.LOG_ID, this, method );
   }

	/** 
	 * Notifies the console log that method is being entered and exited.
	 *  @param method - Name of the method we are entering.
	 */
   public void EnterExit( String method ) {
      ConsoleLog.logEntryExit( RMPkg.LOG_ID, this, method );
   }


	/** 
	 * Notifies the console log that method is being exited.
	 *  @param method - Name of the method we are exiting.
	 */
   public void Exit( String method ) {
      ConsoleLog.logExit( RMPkg.LOG_ID, this, method );
   }
}
