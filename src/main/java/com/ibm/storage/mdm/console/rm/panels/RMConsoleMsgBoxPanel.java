package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.rm.RMConsoleException;

/**
 * Message box panel for RM console exceptions.
 */

public class RMConsoleMsgBoxPanel extends ConsoleMsgBoxPanel {
    /**
     * Constructs an RM message box
     * @param exceptionInfo the exception (currently not used)
     */
    public RMConsoleMsgBoxPanel( RMConsoleException exceptionInfo ) {
        // The exception argument is ignored. The superclass always receives null values and -1.
        super(null, null, null, null, -1);
    }
    
}
