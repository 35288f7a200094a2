/*
 * Drives the Groups task through scripted console sessions and checks the text each step prints.
 * The assertions cover the create wizard, delete, the properties sheet and its volumes dialog. A
 * few tests call the group, device and bean classes directly instead. Scripts are flattened by run
 * and handed to ConsoleScript. Each test slices the printed output with after or with indexOf on
 * the echoed "> command" lines, then asserts on fragments such as table rows, where " * " marks
 * the selected row.
 */
package com.ibm.storage.mdm.console.rm;

import static com.ibm.storage.mdm.console.rm.ConsoleScript.after;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.mdm.console.rm.panels.GroupCreateWizardBean;
import com.ibm.storage.mdm.console.rm.panels.GroupListBean;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

/**
 * Groups: create, delete, properties and the volumes dialog, on the tests' site (group Orders
 * holds volume 1000 of LSS 10; pool Remote holds 2000 and 2001 of LSS 20).
 */
public class GroupsTest
{
    /**
     * Each array expands a storage box in the device tree and selects its LSS, so the
     * AvailableVolumes table fills with that LSS's volumes.
     */
    static final String[] LSS10 = { "expand Devices ESS.2105-11111", "select Devices 10" };
    static final String[] LSS20 = { "expand Devices ESS.2105-22222", "select Devices 20" };
    /** Session s1 over group Orders, made with the Replicate wizard; its target comes from pool Remote. */
    static final String[] SESSION = { "open RMTask|GroupTask", "select GroupsTable 0", "click ReplicateButton",
        "set Copytype ContinuousSynch", "next", "next", "set SessionName s1", "set ApprovalGroup Automatic",
        "click Buttons.COMMIT" };

    /**
     * Row text without the leading row marker, so one constant fits any row index, e.g. "   0" +
     * VOL1000.
     */
    static final String VOL1000 = "  1000 | ESS.2105-11111 | 10 | FB | 2.0 | GB\n";
    static final String VOL1001 = "  1001 | ESS.2105-11111 | 10 | FB | 2.0 | GB\n";

    /** Runs the lines, each a command or an array of commands. */
    static String run(Object... parts) throws Exception
    {
        // Flattens the mixed arguments into one command list in order; a part that is neither a
        // String nor a String[] fails with ClassCastException at the cast.
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i] instanceof String[])
            {
                lines.addAll(Arrays.asList((String[]) parts[i]));
            }
            else
            {
                lines.add((String) parts[i]);
            }
        }
        return ConsoleScript.run(lines.toArray(new String[0]));
    }

    @Test
    public void createGroupFromTwoLssListsItWithItsDescriptionAndVolumes() throws Exception
    {
        // Trace: LSS 10 offers 1000, 1001 and 1002, and rows 1,2 add 1001 and 1002. LSS 20 then
        // adds its free 2002 and 2003. Removing selected row 1 drops 1002, leaving 1001, 2002 and
        // 2003. The first COMMIT has no name yet, so it is refused.
        String out = run("open RMTask|GroupTask", "select GroupsTable 0", "click CreateButton", LSS10,
            "select AvailableVolumes 1,2", "click Add", LSS20, "click SelectAll", "click Add",
            "select SelectedVolumes 1", "click Remove", "next", "click Buttons.COMMIT", "answer OK_BUTTON",
            "set GroupName Sales", "set GroupDescription Sales volumes", "click Buttons.COMMIT", "show list",
            "select GroupsTable 1", "click PropertiesButton");
        // The selected table after the removal must list the three remaining volumes in order and
        // no longer hold 1002.
        String picked = after(out, "click Remove");
        assertTrue(picked, picked.contains("   0  1001 | ") && picked.contains("   1  2002 | ")
            && picked.contains("   2  2003 | ") && !picked.contains("1002 |"));
        // After OK on the invalid-name error, the wizard must still be on its save page rather
        // than closed.
        String refused = after(out, "answer OK_BUTTON");
        assertTrue(out, out.contains("== Error ==\nThe name is not valid.\n"));
        assertTrue(refused, refused.contains("-- page 2/2: Name the group (RMCGWSaveGroupPanel) --"));
        String list = after(out, "show list");
        // The new group is row 1 after Orders. Nothing is selected after the create, so Delete
        // stays disabled.
        assertTrue(list, list.contains("   0  Orders | Order database\n   1  Sales | Sales volumes\n"));
        assertTrue(list, list.contains("DeleteButton [Delete] (disabled)"));
        String props = after(out, "click PropertiesButton");
        assertTrue(props, props.contains("GroupDescription \"Description\" = Sales volumes\n"));
        assertTrue(props, props.contains("   0" + VOL1001 + "   1  2002 | ESS.2105-22222 | 20 | FB | 2.0 | GB\n"
            + "   2  2003 | ESS.2105-22222 | 20 | FB | 2.0 | GB\nAddButton"));
    }

    @Test
    public void cancelOrADuplicateNameCreatesNothing() throws Exception
    {
        // No volumes are picked and the name duplicates the existing group Orders, so the commit
        // must be refused by the server.
        String out = run("open RMTask|GroupTask", "click CreateButton", "next", "set GroupName Orders",
            "click Buttons.COMMIT", "answer OK_BUTTON", "click Buttons.CANCEL");
        String box = after(out, "click Buttons.COMMIT");
        assertTrue(box, box.contains("The group could not be created.\nIWNE9002E"));
        assertTrue(after(out, "answer OK_BUTTON").contains("(RMCGWSaveGroupPanel)"));
        String list = after(out, "click Buttons.CANCEL");
        assertTrue(list, list.contains("GroupsTable (table)  Name | Description\n   0  Orders | Order database\n"
            + "CreateButton"));
    }

    @Test
    public void deleteAsksAndNoKeepsTheGroupWhileYesDropsIt() throws Exception
    {
        String out = run("open RMTask|GroupTask", "select GroupsTable 0", "click DeleteButton",
            "answer NO_BUTTON", "show kept", "click DeleteButton", "answer YES_BUTTON");
        assertTrue(after(out, "click DeleteButton").contains("== Confirm ==\nDelete group Orders?\n"));
        // After No, the row is still there and still selected.
        assertTrue(after(out, "show kept").contains(" * 0  Orders | Order database\n"));
        String list = after(out, "answer YES_BUTTON");
        // The table header is followed directly by CreateButton, so the table is empty, and with
        // no row left Properties is disabled.
        assertTrue(list, list.contains("Name | Description\nCreateButton"));
        assertTrue(list, list.contains("PropertiesButton [Properties...] (disabled)"));
    }

    @Test
    public void propertiesSaveTheDescriptionAndTheAddedAndRemovedVolumes() throws Exception
    {
        // The dialog's available list leaves out 1000, which is already selected, so available row
        // 0 is 1001. Removing selected row 0 then drops 1000, leaving only 1001.
        String out = run("open RMTask|GroupTask", "select GroupsTable 0", "click PropertiesButton",
            "click AddButton", LSS10, "select AvailableVolumes 0", "click Add", "select SelectedVolumes 0",
            "click Remove", "click Buttons.COMMIT", "set GroupDescription All orders", "click OkButton",
            "select GroupsTable 0", "click PropertiesButton");
        String dialog = after(out, "click AddButton");
        assertTrue(dialog, dialog.contains("SelectVolumesLabel: Select the volumes of group Orders:\n"));
        assertTrue(dialog, dialog.contains("SelectedVolumes (table)  Volume | Device | LSS | Type | Size | Unit\n"
            + "   0" + VOL1000));
        // The description change shows in the list as soon as OK is pressed, before the sheet is
        // reopened.
        assertTrue(after(out, "click OkButton").contains(" * 0  Orders | All orders\n"));
        String props = after(out, "click PropertiesButton");
        assertTrue(props, props.contains("\"Description\" = All orders\n"));
        assertTrue(props, props.contains("Unit\n   0" + VOL1001 + "AddButton"));
    }

    @Test
    public void groupEmptiedInTheDialogIsFilledAgainWithSelectAllInTheSameSheet() throws Exception
    {
        String out = run("open RMTask|GroupTask", "select GroupsTable 0", "click PropertiesButton",
            "click AddButton", "select SelectedVolumes 0", "click Remove", "click Buttons.COMMIT", "click AddButton",
            LSS10, "click SelectAll", "click Add", "click Buttons.COMMIT", "click OkButton", "select GroupsTable 0",
            "click PropertiesButton");
        // Slices by hand from the first COMMIT to the next AddButton, because after would return
        // the output of the second COMMIT instead.
        String emptied = out.substring(out.indexOf("> click Buttons.COMMIT"), out.indexOf("> click AddButton\n",
            out.indexOf("> click Buttons.COMMIT")));
        assertTrue(emptied, emptied.contains("== Group Orders ==\nGroupName: Orders\n"));
        // An empty volumes table prints its header line followed straight by AddButton.
        assertTrue(emptied, emptied.contains("Unit\nAddButton"));
        String all = after(out, "click SelectAll");
        // SelectAll must select all three LSS 10 rows, 0 through 2, in the same sheet where the
        // group was just emptied.
        assertTrue(all, all.contains(" * 0  1000 | ") && all.contains(" * 2  1002 | "));
        assertTrue(all, all.contains("Add [Add]\n"));
        String props = after(out, "click PropertiesButton");
        assertTrue(props, props.contains("   0" + VOL1000 + "   1" + VOL1001 + "   2  1002 | "));
    }

    @Test
    public void removingVolumesOfAGroupASessionUsesAsksAndCancelKeepsThem() throws Exception
    {
        // One remove pass opens the dialog, removes 1000 and commits it. The pass runs twice so
        // that the first can be cancelled and the second accepted.
        String[] remove = { "click AddButton", "select SelectedVolumes 0", "click Remove", "click Buttons.COMMIT" };
        // SESSION creates session s1 over Orders, so removing Orders' volume triggers a confirm
        // that names s1.
        String out = run(SESSION, "select GroupsTable 0", "click PropertiesButton", remove, "answer CANCEL_BUTTON",
            remove, "answer OK_BUTTON", "click OkButton", "select GroupsTable 0", "click PropertiesButton");
        String box = after(out, "click Buttons.COMMIT");
        assertTrue(box, box.contains("== Confirm ==\nThese sessions use the group:\ns1\n"));
        // Keeps only the text from the Cancel answer up to the second pass's removal. The
        // AddButton output inside it is the reopened dialog, which must still hold 1000.
        String kept = out.substring(out.indexOf("> answer CANCEL_BUTTON"));
        kept = after(kept.substring(0, kept.indexOf("> select SelectedVolumes")), "click AddButton");
        assertTrue(kept, kept.contains("SelectedVolumes (table)  Volume | Device | LSS | Type | Size | Unit\n   0" + VOL1000));
        // The final properties output comes from the last click, after OK saved the removal, so
        // 1000 is gone.
        assertFalse(after(out, "click PropertiesButton").contains("1000 |"));
    }

    @Test
    public void aDeviceReadsOnlyItsOwnVolumesOnceAndARefusedQueryFails() throws Exception
    {
        // The script runs only to prepare the console on the tests' site; its output is ignored.
        ConsoleScript.run("open RMTask|GroupTask");
        ElementProviderProxy proxy = RMConfig.getInstance().getEPProxy();
        UIDevice device = UIDevice.getDevice(proxy, "ESS:BOX:2105.11111")[0];
        device.getAllVolumeElements();
        // Box 11111's LSS 10 holds 1000, 1001 and 1002, hence 3. Its LSS list names only its own
        // LSS, not LSS 20 of the other box.
        assertEquals(3, device.getVolumes("ESS:LSS:2105.11111:10").length);
        assertArrayEquals(new String[] { "ESS:LSS:2105.11111:10" }, device.getLSSNames());
        // A query by poolID is expected to be refused by the server, which surfaces as
        // RMConsoleException with key ELEMENT_GET.
        Hashtable query = new Hashtable();
        query.put("poolID", "Remote");
        try
        {
            UIElement.sendRequest(proxy, query);
            fail("refused query passed");
        }
        catch (RMConsoleException e)
        {
            assertEquals("ELEMENT_GET", e.getErrorKey());
        }
    }

    @Test
    public void aGroupNoLongerThereHasNoVolumes() throws Exception
    {
        ConsoleScript.run("open RMTask|GroupTask");
        // A group whose ID the site does not know must give an empty volume list rather than an
        // exception.
        Group gone = new Group();
        gone.setGroupID("Gone");
        assertTrue(new UIGroup().getVolumes(gone).isEmpty());
    }

    @Test
    public void descriptionOfAGroupDeletedMeanwhileShowsAnErrorAndKeepsTheListRow() throws Exception
    {
        // The sheet on Orders stays open while a second list view deletes the group. The later OK
        // then updates a group that no longer exists.
        String out = run("open RMTask|GroupTask", "select GroupsTable 0", "click PropertiesButton",
            "open RMTask|GroupTask", "select GroupsTable 0", "click DeleteButton", "answer YES_BUTTON", "close",
            "set GroupDescription All orders", "click OkButton", "answer OK_BUTTON");
        String box = after(out, "click OkButton");
        assertTrue(box, box.contains("== Error ==\nThe group could not be updated.\n"));
        String list = after(out, "answer OK_BUTTON");
        // After the error, the list still shows Orders as selected, since the failed update leaves
        // the list row as it was.
        assertTrue(list, list.contains(" * 0  Orders | Order database\n"));
    }

    @Test
    public void saveTableRowNamesStayTheSameOnEveryRead() throws Exception
    {
        GroupCreateWizardBean bean = new GroupCreateWizardBean(new UIGroup());
        // One selected volume row; the assertion compares two reads of the save table's row-0 name
        // so that a name that changed on every read would fail.
        bean.setSelectedVolumesID(new ItemDescriptor[][] { { new ItemDescriptor("0.1.vol", "1000") } });
        String first = bean.getVolumesRowAt(0)[0].getName();
        assertEquals(first, bean.getVolumesRowAt(0)[0].getName());
    }

    @Test
    public void groupBeanIsTheSheetBeanOfTheSelectedGroup() throws Exception
    {
        ConsoleScript.run("open RMTask|GroupTask");
        GroupListBean list = new GroupListBean();
        // Selecting row 0 makes getGroupBean return the sheet bean for Orders, whose description
        // is "Order database".
        list.setGroupsTableSelection(new int[] { 0 });
        assertEquals("Order database", list.getGroupBean().getGroupDescription());
    }
}
