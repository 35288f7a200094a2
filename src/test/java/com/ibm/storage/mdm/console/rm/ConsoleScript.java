package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.mdm.common.ServerStore;
import com.ibm.ui.framework.TextScreen;
import com.tivoli.twg.engine.TWGConsoleMain;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

/**
 * Runs the console as a user does: the host's start, then the command loop over the given lines,
 * on a fresh server store seeded from the tests' site file. Answers the whole transcript.
 */
public final class ConsoleScript
{
    private ConsoleScript()
    {
    }

    public static String run(String... lines) throws Exception
    {
        return runOnSite("/test-site.properties", lines);
    }

    /**
     * As run, on the site file of the given test resource.
     */
    public static String runOnSite(String siteResource, String... lines) throws Exception
    {
        System.setProperty("mdm.site", new File(ConsoleScript.class.getResource(siteResource).toURI()).getPath());
        ServerStore.reset();
        TextScreen.reset();
        RMConfig.delete();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, "UTF-8");
        TWGConsoleMain.start(out);
        StringBuilder script = new StringBuilder();
        for (int i = 0; i < lines.length; i++)
        {
            script.append(lines[i]).append('\n');
        }
        TWGConsoleMain.run(new BufferedReader(new StringReader(script.toString())), out);
        return bytes.toString("UTF-8");
    }

    /**
     * What the console printed after the last time the command was given.
     */
    public static String after(String transcript, String command)
    {
        String echo = "> " + command + "\n";
        int start = transcript.lastIndexOf(echo);
        if (start < 0)
        {
            throw new IllegalArgumentException("not run: " + command);
        }
        start += echo.length();
        int end = transcript.indexOf("\n> ", start - 1);
        return end < 0 ? transcript.substring(start) : transcript.substring(start, end + 1);
    }
}
