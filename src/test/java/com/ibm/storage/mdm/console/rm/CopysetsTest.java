/*
 * Drives a session's copy sets through the text console: each test builds session s1 with
 * copysetList, adds its own steps and checks the parts of the transcript that after cuts out. The
 * criteria "*" gives the copy set a target, while "West" leaves it without one, so approve and
 * generate are refused until the pool criteria are changed. One test reads the store through the
 * copy set table bean, and the modify wizard tests run twice, first to learn where a target volume
 * is listed.
 */
package com.ibm.storage.mdm.console.rm;

import static com.ibm.storage.mdm.console.rm.ConsoleScript.after;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.mdm.console.rm.panels.SessionPropertyCopySetsBean;
import com.ibm.storage.mdm.console.rm.panels.SessionPropertyCopySetsTableBean;
import com.ibm.ui.framework.AbstractDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A session's copy sets: the Copysets tab, the copy set list, approve, generate and the modify
 * wizard, on sessions made through the create wizard with manual approval.
 */
public class CopysetsTest
{
    /**
     * The copy set id the list prints for the session over group Orders, used to find its row.
     */
    private static final String COPYSET = "ESS:2105.11111:LSS:10:VOL:1000";

    /**
     * Creates session s1 over group Orders (continuous, manual approval, targets from pools at
     * locations like the given criteria) and opens its copy set list. Where no pool lies at such a
     * location the copy set gets no target, and the wizard reports it in a box.
     */
    private static List<String> copysetList(String criteria)
    {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList because more
        // steps are added here and in run.
        List<String> lines = new ArrayList<String>(Arrays.asList("open RMTask|SessionTask",
            "set SessionsActions Create", "set Copytype ContinuousSynch", "select AvailableGroups 0", "next",
            "set LocationCriteria " + criteria, "click Set", "next", "set SessionName s1", "set ApprovalGroup Manual",
            "click Buttons.COMMIT"));
        // With "*" no box opens, so the answer is added only for other criteria, before the steps
        // that open the Copysets tab.
        if (!"*".equals(criteria))
        {
            lines.add("answer OK_BUTTON");
        }
        lines.addAll(Arrays.asList("select SessionsTable 0", "set SessionsActions Properties",
            "tab RMSPPSCopysetTabPanel", "click CopysetsDetailsButton"));
        return lines;
    }

    private static String run(List<String> lines, String... more) throws Exception
    {
        // Adds to the caller's list, so each list from copysetList serves one run.
        lines.addAll(Arrays.asList(more));
        return ConsoleScript.run(lines.toArray(new String[0]));
    }

    /** The index of the table row that shows the text, as printed. */
    private static String row(String screen, String text)
    {
        String[] lines = screen.split("\n");
        for (int i = 0; i < lines.length; i++)
        {
            if (lines[i].contains(text) && lines[i].matches("^ [ *] +\\d+  .*"))
            {
                // For "   0  1000 | 2000", substring(3) gives "0  1000 | 2000" and the first word
                // "0"; trim covers extra padding before wider indexes.
                return lines[i].substring(3).trim().split(" ")[0];
            }
        }
        throw new AssertionError("no row " + text + " in\n" + screen);
    }

    @Test
    public void copysetsTabCountsTheCopysetsAndListsThemWithTheirPairs() throws Exception
    {
        String out = run(copysetList("*"), "select CopysetsTable 0", "close",
            "set ShowCopysetsComboBox COPYSET_INVALID");
        String tab = after(out, "tab RMSPPSCopysetTabPanel");
        assertTrue(tab, tab.contains("CopysetsNumber \"Copy sets\" = 1 "));
        assertTrue(tab, tab.contains("NonApprovedCopysets \"Copy sets not approved\" = 1 "));
        assertTrue(tab, tab.contains("InvalidCopysets \"Invalid copy sets\" = 0 "));
        String list = after(out, "click CopysetsDetailsButton");
        assertTrue(list, list.contains("== Copy sets of session s1 =="));
        // A new session's copy set shows No, then true in the column that approve sets to false.
        assertTrue(list, list.contains("   0  " + COPYSET + " | No | true | "));
        String pairs = after(out, "select CopysetsTable 0");
        assertTrue(pairs, pairs.contains("   0  1000 | 2000 | Simplex | "));
        String invalid = after(out, "set ShowCopysetsComboBox COPYSET_INVALID");
        // The invalid count is 0, and the check wants the relationships table line right after
        // "Last result", with no copy set row between them.
        assertTrue(invalid, invalid.contains("Last result\nCopysetsRelationshipsTable"));
    }

    @Test
    public void approveMarksTheCopysetApprovedAndLowersTheNonApprovedCount() throws Exception
    {
        // The notebook is cancelled and opened again, so the count of 0 is read on a newly opened
        // tab.
        String out = run(copysetList("*"), "select CopysetsTable 0", "click ApproveButton", "close",
            "click Buttons.CANCEL", "select SessionsTable 0", "set SessionsActions Properties",
            "tab RMSPPSCopysetTabPanel");
        String list = after(out, "click ApproveButton");
        assertTrue(list, list.contains("0  " + COPYSET + " | No | false | "));
        String tab = after(out, "tab RMSPPSCopysetTabPanel");
        assertTrue(tab, tab.contains("NonApprovedCopysets \"Copy sets not approved\" = 0 "));
    }

    @Test
    public void generatePairsTheSessionAgain() throws Exception
    {
        // No pool lies at West: the copy set gets no target until the criteria name East.
        String out = run(copysetList("West"), "close", "tab RMSPPSSequenceTabPanel", "select SequencesTable 0",
            "click PoolPropertiesButton", "set LocationCriteria East", "click Set", "click CompleteButton",
            "tab RMSPPSCopysetTabPanel", "click CopysetsDetailsButton", "click GenerateCopysetsButton",
            "select CopysetsTable 0");
        // The text before the first "close" is the output of copysetList's steps, with the copy
        // set still without a target.
        String before = out.substring(0, out.indexOf("> close"));
        assertTrue(before, before.contains("InvalidCopysets \"Invalid copy sets\" = 1 "));
        assertTrue(before, before.contains("0  " + COPYSET + " | Yes | true | "));
        String list = after(out, "click GenerateCopysetsButton");
        // After the criteria name East, generate turns Yes to No and pairs the copy set as 1000 |
        // 2000.
        assertTrue(list, list.contains("0  " + COPYSET + " | No | true | "));
        String pairs = after(out, "select CopysetsTable 0");
        assertTrue(pairs, pairs.contains("   0  1000 | 2000 | "));
    }

    @Test
    public void refusedApproveAndGenerateAreReportedAndGenerateStaysAvailable() throws Exception
    {
        String out = run(copysetList("West"), "select CopysetsTable 0", "click ApproveButton", "answer OK_BUTTON",
            "click GenerateCopysetsButton");
        String approve = after(out, "click ApproveButton");
        // The console's own line comes first, with the server's message id on the next line.
        assertTrue(approve, approve.contains("The copy sets were not all approved.\nIWNR2013E "));
        String list = after(out, "answer OK_BUTTON");
        assertTrue(list, list.contains("0  " + COPYSET + " | Yes | true | "));
        // No " (disabled)" suffix, so generate is still offered after a refused approve.
        assertTrue(list, list.contains("GenerateCopysetsButton [Generate copy sets]\n"));
        String generate = after(out, "click GenerateCopysetsButton");
        assertTrue(generate, generate.contains("The copy sets were not all generated.\nIWNR2007E "));
    }

    @Test
    public void theSelectedRowOfTheNotApprovedListIsTheCopysetItShows() throws Exception
    {
        // ConsoleScript resets the server store only when a run starts, so the bean below reads
        // the session this script leaves.
        ConsoleScript.run("open RMTask|GroupTask", "click CreateButton", "expand Devices ESS:BOX:2105.11111.device",
            "select Devices ESS:BOX:2105.11111.ESS:LSS:2105.11111:10.lss", "select AvailableVolumes 1,2", "click Add",
            "next", "set GroupName Billing", "click Buttons.COMMIT", "open RMTask|SessionTask",
            "set SessionsActions Create", "set Copytype ContinuousSynch", "next", "next", "set SessionName s1",
            "set ApprovalGroup Manual", "click Buttons.COMMIT", "select SessionsTable 0", "set SessionsActions Properties",
            "tab RMSPPSCopysetTabPanel", "click CopysetsDetailsButton", "select CopysetsTable 0", "click ApproveButton");
        SessionPropertyCopySetsTableBean bean = new SessionPropertyCopySetsTableBean(
            UISession.getAllSessions(RMConfig.getInstance().getSPProxy())[0],
            ((AbstractDescriptor) SessionPropertyCopySetsBean.COPYSET_NON_APPROVED).getTitle());
        bean.loadFromStore();
        bean.setCopysetsTableSelection(new int[] {0});
        // With row 0 approved, the not-approved table holds one row, and index 0 must resolve to
        // that row's copy set, whose id is the title of its first cell.
        assertEquals(1, bean.getCopysetsTableRowCount());
        assertEquals(((AbstractDescriptor) bean.getCopysetsTableRowAt(0)[0]).getTitle(), bean.getCopySet().getCopySetID());
    }

    @Test
    public void modifyWizardSavesTheChosenTargetAlsoAfterGoingBack() throws Exception
    {
        // This first run only prints the wizard so row can find the index of target volume 2003;
        // the second run starts on a fresh store.
        String wizard = after(run(copysetList("*"), "select CopysetsTable 0", "click ModifyCopysetsButton"),
            "click ModifyCopysetsButton");
        String out = run(copysetList("*"), "select CopysetsTable 0", "click ModifyCopysetsButton",
            "select AvailableTargetVolumesTable " + row(wizard, "2003 |"), "next", "back", "next",
            "click Buttons1.FinishButton", "select CopysetsTable 0");
        // after takes a command's last echo, so "back" and "next" here are the wizard's steps, not
        // copysetList's earlier "next" lines.
        String back = after(out, "back");
        assertFalse(back, back.contains("error"));
        // Going back shows no row marked " * ", yet the review after "next" still names volume
        // 2003, and Finish saves pair 1000 | 2003.
        assertFalse(back, back.contains(" * "));
        String review = after(out, "next");
        assertTrue(review, review.contains("| ESS.2105-22222.LSS.20.2003\n"));
        String pairs = after(out, "select CopysetsTable 0");
        assertTrue(pairs, pairs.contains("   0  1000 | 2003 | "));
    }

    @Test
    public void modifyWizardSavesNothingOnCancelOrWithoutAChange() throws Exception
    {
        String wizard = after(run(copysetList("*"), "select CopysetsTable 0", "click ModifyCopysetsButton"),
            "click ModifyCopysetsButton");
        String out = run(copysetList("*"), "select CopysetsTable 0", "click ModifyCopysetsButton",
            "select AvailableTargetVolumesTable " + row(wizard, "2003 |"), "next", "click Buttons1.CANCEL",
            "click ModifyCopysetsButton", "next", "click Buttons1.FinishButton", "answer OK_BUTTON",
            "select CopysetsTable 0");
        String cancelled = after(out, "click Buttons1.CANCEL");
        assertTrue(cancelled, cancelled.contains("   0  1000 | 2000 | "));
        // Finishing without picking a target gives a box instead of a save, and the pair stays
        // 1000 | 2000.
        String asked = after(out, "click Buttons1.FinishButton");
        assertTrue(asked, asked.contains("No target volume was changed."));
        String pairs = after(out, "select CopysetsTable 0");
        assertTrue(pairs, pairs.contains("   0  1000 | 2000 | "));
    }
}
