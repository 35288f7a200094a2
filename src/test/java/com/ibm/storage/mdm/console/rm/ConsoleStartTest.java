/*
 * Checks what the console prints at start and in the Groups list: the task tree under the main
 * entry, an empty tree while the mdm.noMain property is set, and how a table selection turns the
 * list's buttons on and off. Each test runs a fresh script and takes one command's output with
 * after.
 */
package com.ibm.storage.mdm.console.rm;

import static com.ibm.storage.mdm.console.rm.ConsoleScript.after;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The console start and the Groups list.
 */
public class ConsoleStartTest
{
    @Test
    public void startRegistersTheTasksUnderMdmMain() throws Exception
    {
        String tasks = after(ConsoleScript.run("tasks"), "tasks");
        // (?s) lets .* cross lines, so the row may stand anywhere in the output; the space after
        // Main needs more text on that line.
        assertTrue(tasks, tasks.matches("(?s).*RMUI\\|RMUIMain +Mdm\\|Main .*"));
        String[] leaves = { "SessionTask +RMUI\\|RMUIMain +Sessions", "GroupTask +RMUI\\|RMUIMain +Groups",
            "PathTask +RMUI\\|RMUIMain +Paths", "PoolTask +RMUI\\|RMUIMain +Pools" };
        for (int i = 0; i < leaves.length; i++)
        {
            // Each leaf pattern ends in a newline, so the task name must close its line.
            assertTrue(leaves[i], tasks.matches("(?s).*RMTask\\|" + leaves[i] + "\n.*"));
        }
    }

    @Test
    public void withoutMdmMainNoTaskIsRegistered() throws Exception
    {
        System.setProperty("mdm.noMain", "true");
        try
        {
            assertEquals("(no tasks)\n", after(ConsoleScript.run("tasks"), "tasks"));
        }
        finally
        {
            // System properties are shared by the whole JVM, so clearing this one in finally keeps
            // later tests from starting with no tasks.
            System.clearProperty("mdm.noMain");
        }
    }

    @Test
    public void groupsListShowsTheServersGroupsAndSelectionEnablesTheButtons() throws Exception
    {
        String out = ConsoleScript.run("open RMTask|GroupTask", "select GroupsTable 0", "select GroupsTable");
        String list = after(out, "open RMTask|GroupTask");
        assertTrue(list, list.contains("0  Orders | Order database"));
        assertTrue(list, list.contains("DeleteButton [Delete] (disabled)"));
        String selected = after(out, "select GroupsTable 0");
        assertTrue(selected, selected.contains(" * 0  Orders"));
        // An enabled button ends its line at its label, with no " (disabled)" suffix.
        assertTrue(selected, selected.contains("DeleteButton [Delete]\n"));
        assertTrue(selected, selected.contains("ReplicateButton [Replicate...]\n"));
        assertTrue(selected, selected.contains("PropertiesButton [Properties...]\n"));
        String cleared = after(out, "select GroupsTable");
        assertTrue(cleared, cleared.contains("PropertiesButton [Properties...] (disabled)"));
    }
}
