/*
 * Creates session S1 through the Sessions create wizard and checks its properties. The checks
 * cover General values, saving or cancelling General edits, the Sequences tab with pair filters
 * and relationships, changing a pair's target, and saving pool location criteria. The properties
 * helper builds the shared script as a fresh mutable list. The run helpers append each test's
 * extra commands and run it on a site file, by default the tests' site and for two tests a cascade
 * site with a second hop. Tests then cut the output with after, regex replaces and firstOffered.
 */
package com.ibm.storage.mdm.console.rm;

import static com.ibm.storage.mdm.console.rm.ConsoleScript.after;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A session's properties: the sheet, its General and Sequences tabs, the pairs dialog, volume
 * relationships, a pair's new target and the target pools, on sessions made through the create wizard.
 */
public class SessionPropertiesTest
{
    /**
     * Source volume 1000 as the pairs table names it: device, "LSS", LSS number and volume number,
     * joined by dots.
     */
    private static final String SOURCE = "ESS.2105-11111.LSS.10.1000";

    /**
     * Creates the continuous session S1 over group Orders (targets from pools at locations like the
     * criteria, automatic approval), with a Start first when asked, and opens its properties.
     */
    private static List<String> properties(String criteria, boolean start)
    {
        // A new ArrayList each call, since the run helpers append to the list they are given and
        // tests insert into it.
        List<String> lines = new ArrayList<String>(Arrays.asList("open RMTask|SessionTask",
            "set SessionsActions Create", "set Copytype ContinuousSynch", "select AvailableGroups 0", "next",
            "set LocationCriteria " + criteria, "click Set", "next", "set SessionName S1", "set SessionDescription first",
            "set ApprovalGroup Automatic", "click Buttons.COMMIT", "select SessionsTable 0"));
        if (start)
        {
            // Starting the session asks for confirmation, and the row is selected again before
            // Properties opens.
            lines.addAll(Arrays.asList("set SessionsActions Start", "answer OK_BUTTON", "select SessionsTable 0"));
        }
        lines.add("set SessionsActions Properties");
        return lines;
    }

    private static String run(String site, List<String> lines, String... more) throws Exception
    {
        // Adds the extra commands to the caller's list itself, so one list must not be run twice.
        lines.addAll(Arrays.asList(more));
        return ConsoleScript.runOnSite(site, lines.toArray(new String[0]));
    }

    private static String run(List<String> lines, String... more) throws Exception
    {
        return run("/test-site.properties", lines, more);
    }

    /** The short name of the volume in row 0 of the change-target dialog, as the pairs table shows it. */
    private static String firstOffered(String dialog)
    {
        // Captures the cells of the line that starts with row marker "   0". A row "1000 |
        // ESS.2105-11111 | 10 | FB..." yields "ESS.2105-11111.LSS.10.1000", the same form as
        // SOURCE.
        String[] cells = dialog.replaceFirst("(?s).*\n   0  ([^\n]+)\n.*", "$1").split(" \\| ");
        return cells[1] + ".LSS." + cells[2] + "." + cells[0];
    }

    @Test
    public void propertiesOpenWithTheSessionsValues() throws Exception
    {
        String sheet = after(run(properties("*", false)), "set SessionsActions Properties");
        assertTrue(sheet, sheet.startsWith("== Properties of session S1 ==\n"));
        assertTrue(sheet, sheet.contains("[*RMSPPSGeneralTabPanel General]"));
        String[] values = { "GeneralName \"Name\" = S1 ", "GeneralDescription \"Description\" = first\n",
            "GeneralCopyType \"Copy type\" = Continuous synchronous ", "GeneralState \"State\" = Defined ",
            "GeneralGroup \"Group\" = Orders ", "GeneralSourceVolumes \"Source volumes\" = 1 ",
            "GeneralApprovalStatus \"Approve generated copy sets\" = Automatic\n" };
        for (int i = 0; i < values.length; i++)
        {
            // Every General field is prefixed with the tab panel name; the check fails with both
            // the value sought and the whole sheet shown.
            assertTrue(values[i] + "\n" + sheet, sheet.contains("RMSPPSGeneralTabPanel." + values[i]));
        }
    }

    @Test
    public void propertiesOpenOnTheSequencesTabWhenASequenceHasExceptions() throws Exception
    {
        List<String> lines = properties("West", false);
        // lines.indexOf finds the only "select SessionsTable 0", as no Start is added. A box
        // raised by the commit is answered before the row is selected.
        lines.add(lines.indexOf("select SessionsTable 0"), "answer OK_BUTTON");
        String sheet = after(run(lines), "set SessionsActions Properties");
        assertTrue(sheet, sheet.contains("[*RMSPPSSequenceTabPanel Sequences]"));
        // The sheet opens on Sequences, and H1-H2's row shows a nonzero count of 1.
        assertTrue(sheet, sheet.contains("   0  H1-H2 | false | Yes | No | 1 | 0 | 0 | 0 |"));
    }

    @Test
    public void generalTabSendsANewDescriptionAndApprovalOnOkButNotOnCancel() throws Exception
    {
        // OK saves description "second" and Manual approval. A second edit is then cancelled, and
        // the sheet is reopened twice, by panel name and by tab title.
        String out = run(properties("*", false), "set GeneralDescription second", "set GeneralApprovalStatus Manual",
            "click Buttons.COMMIT", "set SessionsActions Properties", "tab RMSPPSGeneralTabPanel",
            "set GeneralDescription third", "set GeneralApprovalStatus Automatic", "click Buttons.CANCEL",
            "set SessionsActions Properties", "tab General", "click PropertiesButton");
        String[] reopened = { after(out, "tab RMSPPSGeneralTabPanel"), after(out, "tab General") };
        for (int i = 0; i < reopened.length; i++)
        {
            assertTrue(reopened[i], reopened[i].contains("GeneralDescription \"Description\" = second\n"));
            assertTrue(reopened[i], reopened[i].contains("GeneralApprovalStatus \"Approve generated copy sets\" = Manual\n"));
        }
        // PropertiesButton on the General tab opens the sheet of the session's group, Orders.
        String group = after(out, "click PropertiesButton");
        assertTrue(group, group.startsWith("== Group Orders ==\nGroupName: Orders\n"));
    }

    @Test
    public void sequencesTabListsFilteredPairsRelationshipsNewTargetsAndPoolCriteria() throws Exception
    {
        String out = run(properties("*", true), "tab Sequences", "select SequencesTable 0",
            "set ShowPairsComboBox shadowing", "select PairsTable 0", "click SourceVolumeButton", "close", "close",
            "set ShowPairsComboBox allPairs", "select PairsTable 0", "click ChangeTargetButton",
            "select AvailableTargetVolumesTable 0", "click OkButton", "click Buttons.COMMIT",
            "set ShowPairsComboBox recoverable", "close", "click PoolPropertiesButton", "set LocationCriteria West",
            "click Set", "click CompleteButton", "click PoolPropertiesButton");
        String sequences = after(out, "select SequencesTable 0");
        String stamp = sequences.replaceFirst(
            "(?s).* \\* 0  H1-H2 \\| true \\| No \\| Yes \\| 0 \\| 1 \\| 1 \\| 1 \\| ([^\n]+)\n.*", "$1");
        assertFalse(sequences, stamp.equals(sequences));
        assertTrue(sequences, sequences.contains("   0  Duplex | 1\n"));
        String shadowing = after(out, "set ShowPairsComboBox shadowing");
        assertTrue(shadowing, shadowing.contains("== Pairs of sequence H1-H2 ==\n"));
        // The shadowing filter lists pair 1000 to 2000 with the same time stamp as the sequence
        // row.
        assertTrue(shadowing, shadowing.contains("   0  " + SOURCE + " | ESS.2105-22222.LSS.20.2000 | Duplex | Yes | Yes | No | "
            + stamp + " | "));
        String relationships = after(out, "click SourceVolumeButton");
        assertTrue(relationships, relationships.contains("== Source volume " + SOURCE + ": relationships ==\n"));
        assertTrue(relationships, relationships.contains(
            "   0  ESS:2105.11111:LSS:10:VOL:1000 | ESS:2105.22222:LSS:20:VOL:2000 | Continuous synchronous | S1\n"));
        String changed = after(out, "click OkButton");
        // After OK on a new target, the pair shows the dialog's first offered volume and is back
        // to Simplex.
        assertTrue(changed, changed.contains("   0  " + SOURCE + " | " + firstOffered(after(out, "click ChangeTargetButton"))
            + " | Simplex | No | No | Yes"));
        String recoverable = after(out, "set ShowPairsComboBox recoverable");
        // With the recoverable filter, the header is followed straight by the buttons, so no pair
        // is listed.
        assertTrue(recoverable, recoverable.contains("Last result\nSourceVolumeButton"));
        String pools = after(out, "click PoolPropertiesButton");
        assertTrue(pools, pools.contains("LocationCriteria \"Location criteria\" = West\n"));
    }

    @Test
    public void afterANewTargetThePairButtonsWaitForASelectionAndOnlyUnusedVolumesAreOffered() throws Exception
    {
        // The pair's own source 1000 and current target 2000 are not offered, while 1001 is.
        String out = run(properties("*", false), "tab Sequences", "select SequencesTable 0", "click PairsButton",
            "select PairsTable 0", "click ChangeTargetButton", "select AvailableTargetVolumesTable 0", "click OkButton",
            "click SourceVolumeButton");
        String offered = after(out, "click ChangeTargetButton");
        assertTrue(offered, offered.contains("  1001 | "));
        assertFalse(offered, offered.contains("  1000 | "));
        assertFalse(offered, offered.contains("  2000 | "));
        String changed = after(out, "click OkButton");
        // After the target change no pair is selected, so all three pair buttons are disabled, and
        // clicking one prints an error.
        assertTrue(changed, changed.contains("SourceVolumeButton [Source relationships...] (disabled)\n"));
        assertTrue(changed, changed.contains("TargetVolumeButton [Target relationships...] (disabled)\n"));
        assertTrue(changed, changed.contains("ChangeTargetButton [Change target...] (disabled)\n"));
        assertTrue(after(out, "click SourceVolumeButton").startsWith("error: SourceVolumeButton is disabled\n"));
    }

    @Test
    public void theTargetOfASecondHopPairCanBeChanged() throws Exception
    {
        // On the cascade site sequence 1 is the second hop, whose source is the first hop's target
        // 2000.
        String out = run("/cascade-site.properties", properties("*", false), "tab Sequences", "select SequencesTable 1",
            "click PairsButton", "select PairsTable 0", "click ChangeTargetButton", "select AvailableTargetVolumesTable 0",
            "click OkButton");
        String dialog = after(out, "click ChangeTargetButton");
        assertTrue(dialog, dialog.contains("SelectSourceVolume \"Source volume\" = ESS.2105-22222.LSS.20.2000 "));
        String pairs = after(out, "click OkButton");
        assertTrue(pairs, pairs.contains("   0  ESS.2105-22222.LSS.20.2000 | " + firstOffered(dialog) + " | Simplex"));
    }

    @Test
    public void aNewFirstHopTargetKeepsTheSecondHop() throws Exception
    {
        String out = run("/cascade-site.properties", properties("*", false), "tab Sequences", "select SequencesTable 0",
            "click PairsButton", "select PairsTable 0", "click ChangeTargetButton", "select AvailableTargetVolumesTable 0",
            "click OkButton", "answer OK_BUTTON", "close", "tab RMSPPSCopysetTabPanel", "click CopysetsDetailsButton",
            "select CopysetsTable 0");
        String dialog = after(out, "click ChangeTargetButton");
        assertFalse(dialog, dialog.contains("  2001 | "));
        // Keeps only the volume number after the last dot of the offered name, to match the
        // copyset table's short cells.
        String target = firstOffered(dialog).replaceFirst(".*\\.", "");
        String pairs = after(out, "select CopysetsTable 0");
        // The new target sits between source 1000 and the second hop's target 2001, which was not
        // offered.
        assertTrue(pairs, pairs.contains("   0  1000 | " + target + " | "));
        assertTrue(pairs, pairs.contains("   1  " + target + " | 2001 | "));
    }

    @Test
    public void poolCriteriaShowAgainOnlyWhenSaved() throws Exception
    {
        // Set followed by Cancel must not keep West. Complete saves "Ea*", which must show again
        // after a refresh and a reopen of the sheet.
        String out = run(properties("*", false), "tab Sequences", "select SequencesTable 0",
            "click PoolPropertiesButton", "set LocationCriteria West", "click Set", "click Buttons.CANCEL",
            "click PoolPropertiesButton", "set LocationCriteria Ea*", "click CompleteButton", "click PoolPropertiesButton",
            "show", "click Buttons.CANCEL", "click Buttons.CANCEL", "click buttonRefresh", "select SessionsTable 0",
            "set SessionsActions Properties", "tab Sequences", "select SequencesTable 0", "click PoolPropertiesButton");
        String cancelled = after(out, "set LocationCriteria Ea*");
        // The table still shows "*" for H1-H2 while "Ea*" is only typed, before Complete.
        assertTrue(cancelled, cancelled.contains(" 0  H1-H2 | *\n"));
        String[] saved = { after(out, "show"), after(out, "click PoolPropertiesButton") };
        for (int i = 0; i < saved.length; i++)
        {
            assertTrue(saved[i], saved[i].contains(" 0  H1-H2 | Ea*\nLocationCriteria \"Location criteria\" = Ea*\n"));
        }
    }
}
