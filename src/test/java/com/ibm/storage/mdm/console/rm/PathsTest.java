/*
 * Opens the Paths task and checks the table the console prints for each site. The default site has
 * two paths, each shown with its source LSS, target LSS, link type and a state icon. A site with
 * no paths must print only the heading and column header.
 */
package com.ibm.storage.mdm.console.rm;

import static com.ibm.storage.mdm.console.rm.ConsoleScript.after;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The Paths list.
 */
public class PathsTest
{
    /**
     * Heading plus column header; on a site without paths this is the entire output of the open
     * command.
     */
    private static final String HEAD = "== Paths == [com/ibm/storage/mdm/console/rm/images/path_16.gif]\n"
        + "PathsTable (table)  Source | Target | Type | State\n";

    @Test
    public void pathsListShowsEachPathWithItsTypeAndState() throws Exception
    {
        String list = after(ConsoleScript.run("open RMTask|PathTask"), "open RMTask|PathTask");
        assertTrue(list, list.startsWith(HEAD));
        assertTrue(list, list.contains("   0  ESS:LSS:2105.11111:10 | ESS:LSS:2105.22222:20 | Fibre Channel | "
            + "Established [com/ibm/ps/uil/nls/status_normal_16.gif]\n"));
        assertTrue(list, list.contains("   1  ESS:LSS:2105.22222:20 | ESS:LSS:2105.11111:10 | ESCON | "
            + "Suspended [com/ibm/ps/uil/nls/status_warning05_16.gif]\n"));
    }

    @Test
    public void siteWithoutPathsOpensAnEmptyTable() throws Exception
    {
        // Runs on a different site file, so the same command finds no paths at all.
        String out = ConsoleScript.runOnSite("/no-paths-site.properties", "open RMTask|PathTask");
        assertEquals(HEAD, after(out, "open RMTask|PathTask"));
    }
}
