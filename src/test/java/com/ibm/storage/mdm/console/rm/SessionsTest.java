/*
 * Drives the replication console through ConsoleScript and checks what it printed for the Sessions
 * list, the create and replicate wizards, the Start command and delete. Each test passes one text
 * command per string. The run helper supplies the create-wizard steps for session s1 and appends
 * each test's own commands. The each helper cuts the printed text into one piece per echo of a
 * command. Two tests build SessionsListBean and TargetPoolsBean directly after a console run, and
 * load what the console created.
 */
package com.ibm.storage.mdm.console.rm;

import static com.ibm.storage.mdm.console.rm.ConsoleScript.after;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.mdm.console.rm.panels.SessionsListBean;
import com.ibm.storage.mdm.console.rm.panels.TargetPoolsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The Sessions task: the list, the create wizard, commands, delete; replicating a group.
 */
public class SessionsTest
{
    /**
     * The list table's header as printed; when the SessionsActions line comes right after it, the
     * table has no rows, which is how several tests check for an empty list.
     */
    private static final String LIST_HEAD = "SessionsTable (table)  Name | Status | State | Group | Copy type | Recoverable"
        + " | Shadowing | Exception volumes\n";
    /**
     * A status cell prints its text and then its image path in brackets.
     */
    private static final String WARNING = "Warning [com/ibm/ps/uil/nls/status_warning03_16.gif]";
    private static final String NORMAL = "Normal [com/ibm/ps/uil/nls/status_normal_16.gif]";

    /** Opens the Sessions task and creates session s1 of the copy type over group Orders. */
    private static String run(String copyType, String... more) throws Exception
    {
        // Choose Create and the copy type, pass pages 1 and 2 with next, name the session s1 and
        // commit; the caller's commands in more follow the commit in order.
        List<String> lines = new ArrayList<String>(Arrays.asList("open RMTask|SessionTask", "set SessionsActions Create",
            "set Copytype " + copyType, "next", "next", "set SessionName s1", "click Buttons.COMMIT"));
        lines.addAll(Arrays.asList(more));
        return ConsoleScript.run(lines.toArray(new String[0]));
    }

    /** What the console printed after each time the command was given, in order. */
    private static List<String> each(String out, String command)
    {
        List<String> found = new ArrayList<String>();
        String echo = "> " + command + "\n";
        // Stepping from i + 1 finds every later echo of the same command; the trailing newline in
        // echo keeps a longer command that begins with the same words from matching.
        for (int i = out.indexOf(echo); i >= 0; i = out.indexOf(echo, i + 1))
        {
            // The search for the next echo starts at this echo's own newline, so a command that
            // printed nothing gives an empty piece: for "> next\n" at i with the next echo right
            // behind it, end is i + 6 and substring(i + 7, i + 7) is empty.
            int end = out.indexOf("\n> ", i + echo.length() - 1);
            found.add(out.substring(i + echo.length(), end < 0 ? out.length() : end + 1));
        }
        return found;
    }

    @Test
    public void listShowsTheSessionsAndRefreshReloadsThem() throws Exception
    {
        // r1 is created from the group task's replicate button while the session list stays open,
        // then the list is reprinted with show before the refresh.
        String out = ConsoleScript.run("open RMTask|SessionTask", "open RMTask|GroupTask", "select GroupsTable 0",
            "click ReplicateButton", "set Copytype PointInTime", "next", "next", "set SessionName r1",
            "click Buttons.COMMIT", "close", "show", "click buttonRefresh");
        String empty = after(out, "open RMTask|SessionTask");
        assertTrue(empty, empty.contains(LIST_HEAD + "SessionsActions \"Actions\" = \n"
            + "    choices: empty \" \" | Create \"Create\"\nbuttonRefresh [Refresh]\nRefreshDate: "));
        String stale = after(out, "show");
        // show still prints no rows after r1 exists, so the list changes only on refresh.
        assertTrue(stale, stale.contains(LIST_HEAD + "SessionsActions"));
        String fresh = after(out, "click buttonRefresh");
        assertTrue(fresh, fresh.contains(LIST_HEAD + "   0  r1 | " + WARNING + " | Defined | Orders | Point in time | No | No"
            + " | No\n"));
    }

    @Test
    public void wizardCreatesTheSessionAndKeepsAPageWithoutItsChoice() throws Exception
    {
        // Each wrong step is dismissed with answer OK_BUTTON: next without a copy type, next after
        // select AvailableGroups without an index, next without a sequence, the location E*st, and
        // the name bad/name.
        String out = ConsoleScript.run("open RMTask|SessionTask", "set SessionsActions Create", "next", "answer OK_BUTTON",
            "set Copytype ContinuousSynch", "select AvailableGroups", "next", "answer OK_BUTTON", "select AvailableGroups 0",
            "next", "select Sequences", "next", "answer OK_BUTTON", "select Sequences 0", "set LocationCriteria E*st",
            "click Set", "answer OK_BUTTON", "set LocationCriteria Ea*", "click Set", "next", "set SessionName bad/name",
            "click Buttons.COMMIT", "answer OK_BUTTON", "set SessionName c1", "set SessionDescription first",
            "click Buttons.COMMIT");
        List<String> next = each(out, "next");
        List<String> answered = each(out, "answer OK_BUTTON");
        // next.get(2) is left out because that next succeeds and moves to page 2; the nth error
        // box here pairs with the nth answer OK_BUTTON.
        String[] boxes = { next.get(0), next.get(1), next.get(3), each(out, "click Set").get(0),
            each(out, "click Buttons.COMMIT").get(0) };
        String[] messages = { "Select a copy type.", "Select a group.", "Select a sequence.", "The wildcard * is allowed",
            "The name is not valid." };
        String[] pages = { "page 1/3", "page 1/3", "page 2/3", "page 2/3", "page 3/3" };
        for (int i = 0; i < boxes.length; i++)
        {
            assertTrue(boxes[i], boxes[i].startsWith("== Error ==\n" + messages[i]));
            // The output after dismissing shows that the wizard stays on the page with the wrong
            // choice.
            assertTrue(answered.get(i), answered.get(i).contains(pages[i]));
        }
        // next.get(4) reaches page 3, whose summary shows the earlier choices as disabled fields;
        // Ea* was accepted where E*st was refused.
        String summary = next.get(4);
        assertTrue(summary, summary.contains("GroupSelected \"Group\" = Orders (disabled)\n"
            + "RMCSWSaveSessionPanel.LocationSelected \"Location criteria\" = Ea* (disabled)\n"
            + "RMCSWSaveSessionPanel.PoolsSelected \"Pools\" = East: Remote (disabled)\n"
            + "RMCSWSaveSessionPanel.SequenceName \"Sequence\" = H1-H2 (disabled)\n"));
        String list = after(out, "click Buttons.COMMIT");
        // No refresh is given, yet c1 is listed after the commit.
        assertTrue(list, list.contains(LIST_HEAD + "   0  c1 | " + WARNING + " | Defined | Orders | Continuous synchronous"
            + " | No | No | No\n"));
    }

    @Test
    public void commandRunsOnlyAfterConfirmAndTheRowShowsTheNewState() throws Exception
    {
        // Start is confirmed once with CANCEL and once with OK, with a refresh between to show
        // that the cancelled run changed nothing.
        String out = run("ContinuousSynch", "select SessionsTable 0", "set SessionsActions Start", "answer CANCEL_BUTTON",
            "click buttonRefresh", "select SessionsTable 0", "set SessionsActions Start", "answer OK_BUTTON",
            "select SessionsTable 0");
        String offered = each(out, "select SessionsTable 0").get(0);
        assertTrue(offered, offered.contains("    choices: empty \" \" | Create \"Create\" | Delete \"Delete\""
            + " | Properties \"Properties\" | Start \"Start\"\n"));
        String asked = after(out, "set SessionsActions Start");
        assertTrue(asked, asked.contains("Run command Start on session s1?"));
        String kept = after(out, "click buttonRefresh");
        assertTrue(kept, kept.contains("0  s1 | " + WARNING + " | Defined |"));
        String ran = after(out, "answer OK_BUTTON");
        // After OK the row shows Prepared, with Recoverable and Shadowing Yes and the Normal
        // status.
        assertTrue(ran, ran.contains("   0  s1 | " + NORMAL + " | Prepared | Orders | Continuous synchronous | Yes | Yes"
            + " | No\n"));
        String nowOffered = after(out, "select SessionsTable 0");
        // Once Prepared, the session offers Suspend and Terminate where the Defined one offered
        // Start.
        assertTrue(nowOffered, nowOffered.contains("\"Properties\" | Suspend \"Suspend\" | Terminate \"Terminate\"\n"));
    }

    @Test
    public void deleteRemovesTheSessionOnYesOnly() throws Exception
    {
        // NO keeps s1 through a refresh; YES empties the list at once, and the second refresh
        // shows it stays gone.
        String out = run("PointInTime", "select SessionsTable 0", "set SessionsActions Delete", "answer NO_BUTTON",
            "click buttonRefresh", "select SessionsTable 0", "set SessionsActions Delete", "answer YES_BUTTON",
            "click buttonRefresh");
        assertTrue(out, after(out, "set SessionsActions Delete").contains("Delete session s1?"));
        List<String> refreshed = each(out, "click buttonRefresh");
        assertTrue(refreshed.get(0), refreshed.get(0).contains("   0  s1 | " + WARNING + " | Defined | Orders | Point in time |"));
        String gone = after(out, "answer YES_BUTTON");
        assertTrue(gone, gone.contains(LIST_HEAD + "SessionsActions"));
        assertTrue(refreshed.get(1), refreshed.get(1).contains(LIST_HEAD + "SessionsActions"));
    }

    @Test
    public void addingOrRemovingASessionLeavesNoSelectionOfAnotherOrAMissingRow() throws Exception
    {
        // A second Create in the same console run stores s2 as well, so the bean loads rows 0 and
        // 1.
        run("PointInTime", "set SessionsActions Create", "set Copytype PointInTime", "next", "next",
            "set SessionName s2", "click Buttons.COMMIT");
        SessionsListBean bean = new SessionsListBean();
        bean.loadFromStore();
        bean.setSessionsTableSelection(new int[] {0});
        UISession first = bean.getSelectedSession();
        bean.setSessionsTableSelection(new int[] {1});
        bean.removeSession(first);
        // Removing a row ahead of the selected one must not move the selection onto another
        // session or past the end; the selection becomes null.
        assertNull(bean.getSelectedSession());
        bean.setSessionsTableSelection(new int[] {0});
        bean.addSession(first);
        // Adding a session while row 0 is selected likewise leaves nothing selected.
        assertNull(bean.getSelectedSession());
    }

    @Test
    public void theWizardsPoolsOfALocationShowTheirSelectionAgain() throws Exception
    {
        ConsoleScript.run("open RMTask|SessionTask");
        TargetPoolsBean bean = new TargetPoolsBean(RMConfig.getInstance().getSequences());
        bean.loadFromStore();
        bean.setLocations("East");
        bean.updatePools();
        bean.setAvailablePoolsSelection(new int[] {0});
        // The chosen pool is recorded here, and the table selection is cleared next so that only
        // this record can restore it.
        bean.updateSelectedPools();
        bean.setAvailablePoolsSelection(new int[0]);
        bean.setLocations("East");
        bean.updatePools();
        // Choosing East again and updating the pools shows pool 0 as selected once more.
        assertArrayEquals(new int[] {0}, bean.getAvailablePoolsSelection());
    }

    @Test
    public void replicateOffersOnlyTheSelectedGroupAndItsSessionKeepsTheGroup() throws Exception
    {
        // Creates group Billing and replicates group Orders into session r1, then tries to delete
        // Orders while r1 uses it.
        String out = ConsoleScript.run("open RMTask|GroupTask", "click CreateButton",
            "expand Devices ESS:BOX:2105.11111.device", "select Devices ESS:BOX:2105.11111.ESS:LSS:2105.11111:10.lss",
            "select AvailableVolumes 1", "click Add", "next", "set GroupName Billing", "click Buttons.COMMIT",
            "select GroupsTable 1", "click ReplicateButton", "set Copytype ContinuousSynch", "next", "next",
            "set SessionName r1", "click Buttons.COMMIT", "click DeleteButton", "answer YES_BUTTON",
            "open RMTask|SessionTask");
        String groups = after(out, "select GroupsTable 1");
        // The * marks the selected row: Orders, at row 1.
        assertTrue(groups, groups.contains("   0  Billing | \n * 1  Orders | Order database\n"));
        String wizard = after(out, "click ReplicateButton");
        assertTrue(wizard, wizard.contains("-- page 1/3: Replicate group (RMCSWChooseCopytypePanel) --\n"
            + "RMCSWChooseCopytypePanel.ChooseCopytypeLabel: Choose the copy type of the new session for the group:\n"));
        // The replicate wizard lists only the selected group, already selected.
        assertTrue(wizard, wizard.contains("AvailableGroups (table)  Group | Description\n * 0  Orders | Order database\n"
            + "Buttons.COMMIT"));
        String refused = after(out, "answer YES_BUTTON");
        // The refusal names each session that uses the group, one per line.
        assertTrue(refused, refused.contains("Group Orders cannot be deleted because these sessions use it:\nr1\n"));
        String list = after(out, "open RMTask|SessionTask");
        assertTrue(list, list.contains("   0  r1 | " + WARNING + " | Defined | Orders | Continuous synchronous |"));
    }
}
