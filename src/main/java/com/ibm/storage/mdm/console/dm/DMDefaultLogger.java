package com.ibm.storage.mdm.console.dm;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug trace of the dm layer, written through java.util.logging at level FINE (off unless the
 * logging configuration turns it on).
 */
public final class DMDefaultLogger
{
    private static final Logger LOG = Logger.getLogger("com.ibm.storage.mdm.console.dm");

    private DMDefaultLogger()
    {
    }

    public static void logDebug(Object src, String method, String msg)
    {
        LOG.logp(Level.FINE, src.getClass().getName(), method, msg);
    }
}
