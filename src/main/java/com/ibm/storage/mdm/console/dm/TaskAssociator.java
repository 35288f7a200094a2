package com.ibm.storage.mdm.console.dm;

/**
 * The console's single task associator, shared by the extensions that ask for it.
 */
public final class TaskAssociator
{
    private static final TaskAssociator s_instance = new TaskAssociator();

    private TaskAssociator()
    {
    }

    public static TaskAssociator getTaskAssociator()
    {
        return s_instance;
    }
}
