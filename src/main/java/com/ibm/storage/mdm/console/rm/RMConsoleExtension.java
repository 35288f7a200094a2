/*
 * Console extension that, once the console finishes initializing, builds the RM user-interface
 * tasks from their properties files, provided the MDM main task already exists. Each task is built
 * only when its task ID is not yet known, so tasks already present are left alone. A task creation
 * failure is logged and turned into a TWGExtensionInitException. The logging methods send entry,
 * exit and debug messages to ConsoleLog under RMPkg.LOG_ID.
 */
package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.dm.TaskAssociator;
import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;

public class RMConsoleExtension extends TWGExtension implements RMLogger, RMConstants 
{
    private TaskAssociator m_associator;
    
    public RMConsoleExtension()
    {
        super();
        // The constructor logs its own entry, then obtains the shared TaskAssociator.
        Enter( "RMConsoleExtension" );
        m_associator = TaskAssociator.getTaskAssociator();
    }
    
    public void Debug(String method, String message) {
		ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, message);
	}

	public void Debug(String method, Exception exception) {
		ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, exception);
	}

	public void Debug(String method, String msg, Exception exception) {
		ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, msg + ":" + exception.toString());
	}

	public void Enter(String method) {
		ConsoleLog.logEntry( RMPkg.LOG_ID, this, method);
	}

	public void EnterExit(String method) {
		ConsoleLog.logEntryExit( RMPkg.LOG_ID, this, method);
	}

	public void Exit(String method) {
		ConsoleLog.logExit( RMPkg.LOG_ID, this, method);
	}
    
    public void InitClassRegistration() throws TWGExtensionInitException{
    }

    public void InitCompletion( boolean conf ) throws TWGExtensionInitException{
        String m = "InitCompletion";
        Enter( m );
        try{
          // The RM tasks depend on the MDM main task, so nothing is built without it; this early
          // return skips the Exit log.
          if ( !(TWGTask.isTaskID( "Mdm|Main" )) ){
            Debug( "InitCompletion", "Could not create RM tasks.  MDM task has not been created." );
            return;
          }
          TWGDefaultTask mainTask = null, sessionTask = null, groupTask = null, pathTask = null, poolTask = null;
          // Each check guards one task, so a task whose ID already exists is not rebuilt from its
          // properties file.
          if ( !(TWGTask.isTaskID( "RMUI|RMUIMain" )) ){
            Debug( "InitCompletion", "registering MdmMainTask" );
            mainTask = new TWGDefaultTask( "com/ibm/storage/mdm/console/rm/panels/RMTask.properties" );
          }
          if ( !(TWGTask.isTaskID("RMTask|SessionTask")) ){
            sessionTask = new TWGDefaultTask("com/ibm/storage/mdm/console/rm/panels/SessionTask.properties");
          }
          if ( !(TWGTask.isTaskID("RMTask|GroupTask")) ){
            groupTask = new TWGDefaultTask("com/ibm/storage/mdm/console/rm/panels/GroupTask.properties");
          }
          if ( !(TWGTask.isTaskID("RMTask|PathTask")) ){
            pathTask = new TWGDefaultTask("com/ibm/storage/mdm/console/rm/panels/PathTask.properties");
          }
          if ( !(TWGTask.isTaskID("RMTask|PoolTask")) ){
            poolTask = new TWGDefaultTask("com/ibm/storage/mdm/console/rm/panels/PoolTask.properties");
          }
        } 
        catch ( TWGTaskCreationException e ){
          // Logged under the name InitClassInstances and rethrown with the task error text; the
          // Exit log is skipped on this path.
          Debug( "InitClassInstances", e );
          throw new TWGExtensionInitException( "Error creating RMTask: " + e.toString() );
        }
        Exit( m );
    }
    
    /**
     * Always reports success.
     */
    public boolean pInit() 
    {
        return true;
    }
}
