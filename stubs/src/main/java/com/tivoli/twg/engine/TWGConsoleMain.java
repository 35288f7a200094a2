/* Stand-in for the console host program's start: a plain stand-in of the host program, with a text command loop. */
package com.tivoli.twg.engine;

import com.ibm.ui.framework.TextScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;

/**
 * Starts the console: registers the host's main task Mdm|Main (unless -Dmdm.noMain=true), loads
 * the plug-in extension, then reads commands from standard input, one a line ('#' starts a
 * comment). It handles tasks, open &lt;taskId&gt; and quit itself and hands every other command to
 * the text screen; after each command but tasks and quit it prints the window on top.
 */
public class TWGConsoleMain
{
    private static final String MAIN_TASK = "Mdm|Main";
    private static final String MAIN_TITLE = "Storage Device Management";
    private static final String EXTENSION = "com.ibm.storage.mdm.console.rm.RMConsoleExtension";

    public static void main(String[] args) throws IOException, ReflectiveOperationException
    {
        start(System.out);
        run(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /**
     * Starts from an empty task registry and a new service node: registers Mdm|Main unless the
     * system property mdm.noMain is true, then creates the extension and initialises it. A failed
     * initialisation prints an error line; the tasks registered before it stay.
     */
    public static void start(PrintStream out) throws ReflectiveOperationException
    {
        TWGTask.clearTasks();
        TWGConsoleServiceNode.reset();
        try
        {
            if (!Boolean.getBoolean("mdm.noMain"))
            {
                new TWGTask(MAIN_TASK, null, MAIN_TITLE, null);
            }
            TWGExtension extension = (TWGExtension) Class.forName(EXTENSION).getDeclaredConstructor().newInstance();
            extension.InitClassRegistration();
            extension.InitCompletion(true);
        }
        catch (TWGTaskCreationException | TWGExtensionInitException e)
        {
            out.println("error: " + e.getMessage());
        }
    }

    /**
     * Runs the command loop until quit or the end of the input. Each command is echoed as
     * "&gt; line" before its output.
     */
    public static void run(BufferedReader in, PrintStream out) throws IOException
    {
        String line;
        while ((line = in.readLine()) != null)
        {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#"))
            {
                continue;
            }
            out.println("> " + line);
            int space = line.indexOf(' ');
            String verb = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1).trim();
            if (verb.equals("quit"))
            {
                return;
            }
            if (verb.equals("tasks"))
            {
                listTasks(out);
                continue;
            }
            try
            {
                if (verb.equals("open"))
                {
                    open(rest, out);
                }
                else if (!TextScreen.execute(verb, rest, out))
                {
                    out.println("error: unknown command");
                }
            }
            catch (Exception e)
            {
                out.println("error: " + text(e));
            }
            TextScreen.print(out);
        }
    }

    private static void listTasks(PrintStream out)
    {
        if (TWGTask.getTasks().isEmpty())
        {
            out.println("(no tasks)");
        }
        for (TWGTask task : TWGTask.getTasks())
        {
            String parent = task.getParentID() == null ? "-" : task.getParentID();
            out.println(String.format("%-20s %-16s %s", task.getTaskID(), parent, task.getTitle()));
        }
    }

    private static void open(String taskID, PrintStream out) throws Exception
    {
        TWGTask task = TWGTask.getTask(taskID);
        if (task == null)
        {
            out.println("error: unknown task " + taskID);
        }
        else if (task.getTaskClassName() == null)
        {
            out.println("error: task " + taskID + " has nothing to open");
        }
        else
        {
            TWGTaskLauncher launcher;
            try
            {
                launcher = (TWGTaskLauncher) Class.forName(task.getTaskClassName()).getDeclaredConstructor().newInstance();
            }
            catch (InvocationTargetException e)
            {
                if (e.getCause() instanceof Exception)
                {
                    throw (Exception) e.getCause();
                }
                throw (Error) e.getCause();
            }
            catch (ReflectiveOperationException e)
            {
                out.println("error: cannot create the task class: " + e);
                return;
            }
            launcher.launch(TWGConsoleServiceNode.getConsoleServiceNode());
        }
    }

    private static String text(Exception e)
    {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
