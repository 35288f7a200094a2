package com.ibm.storage.mdm.console.cmn;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace and debug logging of the console, through java.util.logging. Each log id has its own
 * logger, named "com.ibm.storage.mdm.console.log" plus the id in hex (2^48 gives
 * "...log1000000000000"). Entry and exit go out at FINER, debug at FINE, so nothing shows at the
 * default INFO level; a logging configuration that lowers the level of one logger (or of
 * "com.ibm.storage.mdm.console") and of its handler turns the output on.
 */
public final class ConsoleLog
{
    private ConsoleLog()
    {
    }

    public static void logEntry(long id, Object src, String method)
    {
        logger(id).logp(Level.FINER, source(src), method, "ENTRY");
    }

    public static void logExit(long id, Object src, String method)
    {
        logger(id).logp(Level.FINER, source(src), method, "RETURN");
    }

    public static void logEntryExit(long id, Object src, String method)
    {
        logger(id).logp(Level.FINER, source(src), method, "ENTRY RETURN");
    }

    public static void logDebug(long id, Object src, String method, String msg)
    {
        logger(id).logp(Level.FINE, source(src), method, msg);
    }

    public static void logDebug(long id, Object src, String method, Exception e)
    {
        Logger logger = logger(id);
        if (logger.isLoggable(Level.FINE))
        {
            logger.logp(Level.FINE, source(src), method, e.getClass().getName() + ": " + e.getMessage(), e);
        }
    }

    private static Logger logger(long id)
    {
        return Logger.getLogger("com.ibm.storage.mdm.console.log" + Long.toHexString(id));
    }

    /**
     * The class name of the source; a Class stands for itself. The source's toString is never
     * called, since some of the console's exceptions answer null there.
     */
    private static String source(Object src)
    {
        if (src == null)
        {
            return "";
        }
        return src instanceof Class ? ((Class) src).getName() : src.getClass().getName();
    }
}
