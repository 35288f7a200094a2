package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.cmn.MdmResourceBundle;

/**
 * This exception will get thrown when there is an error from the RMProxy
 *
 */
public class RMConsoleException
    extends ConsoleException implements RMLogger
{
    /**
     * Set only by the CmdResult constructors and null otherwise.
     */
    private CmdResult m_rootResult;
    private ElementCatalogResult m_ecResult;
    private CmdResult[] m_cmdResults;

    /**
     * Constructor
     *
     * @param e ConsoleException
     */
    public RMConsoleException(ConsoleException e)
    {
        // Only the wrapped exception's key and inserts are carried over. The exception itself is
        // not stored here.
        super(e.getErrorKey());
        super.setInserts(e.getInserts());
    }

    /**
     * Constructor
     *
     * @param rootResult CmdResult such as SVCARM.CmdResult
     */
    public RMConsoleException(CmdResult rootResult, com.ibm.storage.mdm.common.CmdResult[] detailResults)
    {
        super(rootResult,detailResults);
        m_rootResult = rootResult;
        m_cmdResults = detailResults;
    }
    /**
     * Constructor
     *
     * @param rootResult CmdResult such as SVCARM.CmdResult
     */
    public RMConsoleException(CmdResult rootResult)
    {
        super(rootResult);
        m_rootResult = rootResult;
    }

    /**
     * Constructor
     *
     * @param resultKey Identifies the message to be retrieved from the resource
     */
    public RMConsoleException(String resultKey)
    {
        super(resultKey);
    }

    /**
     * Constructor
     *
     * @param resultKey Identifies the message to be retrieved from the resource
     */
    public RMConsoleException(String resultKey, String[] inserts)
    {
        super(resultKey, inserts);
    }
    
    public ECResult[] getErrors()
    {
        return null;
    }

	public MdmResourceBundle getResourceBundles() {
		// Messages resolve through the static RM package, so this works without building an
		// RMConfig instance.
		return RMConfig.getPackage().getMdmResourceMsgBundle();
	}

	public void Debug(String method, String message) {
		// All logging here uses the same trace constant as RMConfig and RMConsoleExtension.
		ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, message);
	}

	public void Debug(String method, Exception exception) {
		ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, exception);
	}

	public void Debug(String method, String msg, Exception exception) {
		// The message and exception text are joined with ':' into one debug entry.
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

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
        this.getRootCause();
        return null;
	}
}
