package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.mdm.console.cmn.ConsoleLog;

/**
  *  UIObject is the base class for all RMConsole UI objects, consolidating
  *  error handling and messaging into a single location.
  *
  *  @see RMLogger
  */
public abstract class UIObject implements RMLogger
{
    /**
     * One package object is fetched at class load and shared by all UI objects.
     */
    public static final RMPkg m_pkg = RMConfig.getPackage();

    /**
      *  Returns the shared RM package.
      */
    public RMPkg getPackage(){return m_pkg;}

    /**
     * Mid level debug message
     *
     * @param method - method name who issues the message
     * @param message - message to be printed
    */
    public void Debug(String method,String message)
    {
        // Every trace and debug call in this class passes the same first argument to ConsoleLog,
        // so change them together.
        ConsoleLog.logDebug(RMPkg.LOG_ID, this, method, message);
    }

    public void Debug(String method,Exception exception)
    {
        ConsoleLog.logDebug(RMPkg.LOG_ID, this, method,exception);
    }

    public void Debug(String method,String msg, Exception exception)
    {
        // The message and the exception's toString() are joined with ":" into one string.
        ConsoleLog.logDebug(RMPkg.LOG_ID, this, method,msg+":"+exception.toString());
    }


    /**
     * Entry trace message
     *
     * @param method - method name who issues the message
    */
    public void Enter(String method)
    {
        ConsoleLog.logEntry(RMPkg.LOG_ID, this, method);
    }

    /**
     * EntryExit trace message
     *
     * @param method - method name who issues the message
    */

    public void EnterExit(String method){
        ConsoleLog.logEntryExit(RMPkg.LOG_ID, this, method);
    }


    /**
     * Exit trace message
     *
     * @param method - method name who issues the message
    */
    public void Exit(String method){
        ConsoleLog.logExit(RMPkg.LOG_ID, this, method);
    }

}
