package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.cmn.MdmPkg;
import com.ibm.storage.mdm.console.cmn.MdmTask;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMLogger;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.tivoli.twg.engine.TWGConsoleServiceNode;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Hashtable;

/** 
* This is the superclass of all RM tasks. 
* <p>This class is used to perform custom RM operations on tasks and it 
* is also used as an environment to connect to the RM remote software.</p>
*
* @see com.ibm.storage.mdm.console.cmn.MdmTask
*/
public abstract class RMTask extends MdmTask implements RMLogger, RMConstants {

	private RMConfig m_config;

   public RMTask() {
      // Delegates with create=false. The boolean constructor logs its entry-exit first, then this
      // constructor logs its own, so one construction writes two trace lines.
      this( false );
      EnterExit( "RMTask" );
   }

   
   public RMTask( boolean create ) {
      super( create );
      EnterExit( "RMTask(boolean)" );
   }

   
	/** 
	 * Returns the available storage devices in a table.
	 * This implementation always returns null.
	 */
   public Hashtable getAllAvailableStorageDevices() {

      EnterExit( "getAllAvailableStorageDevices" );
      // Always null in this class, so callers must handle a null table.
      return null;

   }

   
	/** 
	 * This method is to set the storage devices to the RMConfig singleton.
	 */
   public void setDevices() 
		throws ConsoleException {
		String methodName = "setDevices";
        try {
 			// An RMConsoleException reaches the caller unchanged. A ServiceNodeException is only
 			// logged, so the method returns normally without devices being set.
 			RMConfig.getInstance().setDevices(this.getTaskFrameServiceNode());
		} catch ( RMConsoleException rmce ) {
			throw rmce;
		} catch ( ServiceNodeException sne ) {
			ConsoleLog.logDebug( RMPkg.LOG_ID, this, methodName, "Could not get service node." );
			ConsoleLog.logDebug( RMPkg.LOG_ID, this, methodName, sne );
		}
	}


   public MdmPkg getPackage() {
	   Enter( "getPackage" );
	   // Unlike the panel classes, the task builds an RMPkg directly instead of asking RMConfig.
	   // It stores the package in the inherited m_pkg so repeat calls reuse it.
	   if ( null == super.m_pkg ) {
	   	Debug( "getPackage", "creating new package instance" );
	   	super.m_pkg = new RMPkg();
		}
		Exit( "getPackage" );
	   return super.m_pkg;		
   }


   public void Debug( String method, String localMsg ) {
		ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, localMsg );
   }

   
   public void Debug(String method, Exception e ) {
   	ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, e );
   }

   
   public void Debug( String method, String localMsg, Exception e ) {
      ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, localMsg + ":" + e.toString() );
   }


   public void Enter( String method ) {
      ConsoleLog.logEntry( RMPkg.LOG_ID, this, method );
   }

   
   public void EnterExit( String method ) {
      ConsoleLog.logEntryExit( RMPkg.LOG_ID, this, method );
   }


   public void Exit( String method ) {
      ConsoleLog.logExit( RMPkg.LOG_ID, this, method );
   }


   public void init() {

      Enter( "init" );
      try {
         // The returned class names are not kept. A closed service node is logged rather than
         // thrown, so init never fails because of it.
         TWGRemoteTaskManager.getAllManagedObjectClassNames( TWGConsoleServiceNode.getConsoleServiceNode() );
      } catch ( ServiceNodeClosedException snce ) {
         Debug( "init", snce );
      }
   }   
}
