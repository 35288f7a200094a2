/*
 * Declares logging calls for method entry, exit and debug output, each keyed by a method path
 * string.
 */
package com.ibm.storage.mdm.console.rm;

public interface RMLogger
{  
 public void Enter(String methodPath);
 public void Exit(String methodPath);
 public void EnterExit(String methodPath);
 public void Debug(String methodPath,String Params);
 public void Debug(String methodPath,Exception exception);
 public void Debug(String methodPath,String Params,Exception exception);
 
}
