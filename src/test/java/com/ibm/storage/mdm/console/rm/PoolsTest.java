/*
 * Drives the Pools task through console scripts and checks the printed list, wizard, confirms,
 * errors and properties dialog. It reuses the group tests' run helper and LSS and SESSION scripts.
 * SESSION makes session s1 whose targets come from pool Remote, which turns pool deletes and
 * volume removals into refusals or confirms. The last test calls the pool beans directly to check
 * how they track removed IDs, the added flag and save-row names.
 */
package com.ibm.storage.mdm.console.rm;

import static com.ibm.storage.mdm.console.rm.ConsoleScript.after;
import static com.ibm.storage.mdm.console.rm.GroupsTest.LSS10;
import static com.ibm.storage.mdm.console.rm.GroupsTest.LSS20;
import static com.ibm.storage.mdm.console.rm.GroupsTest.SESSION;
import static com.ibm.storage.mdm.console.rm.GroupsTest.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.mdm.console.rm.panels.PoolCreateWizardBean;
import com.ibm.storage.mdm.console.rm.panels.PoolsPropertiesBean;
import com.ibm.ui.framework.ItemDescriptor;

import org.junit.Test;

/**
 * Pools: list, create, delete, properties and the volumes dialog, on the tests' site (pool Remote
 * at East holds volumes 2000 and 2001 of LSS 20; group Orders holds 1000).
 */
public class PoolsTest
{
    /**
     * Row text of pool Remote's two volumes without the row marker, used after "   0" and similar
     * prefixes.
     */
    private static final String VOL2000 = "  2000 | ESS.2105-22222 | 20 | FB | 2.0 | GB\n";
    private static final String VOL2001 = "  2001 | ESS.2105-22222 | 20 | FB | 2.0 | GB\n";

    @Test
    public void poolsListShowsIdDescriptionAndLocationAndSelectionEnablesTheButtons() throws Exception
    {
        String out = run("open RMTask|PoolTask", "select PoolsTable 0");
        String list = after(out, "open RMTask|PoolTask");
        assertTrue(list, list.contains("PoolsTable (table)  Name | Description | Location\n"
            + "   0  Remote | Remote targets | East\n"));
        // With no row selected, Delete and Properties are disabled; selecting row 0 enables both.
        assertTrue(list, list.contains("DeleteButton [Delete] (disabled)\nPropertiesButton [Properties...] (disabled)"));
        String selected = after(out, "select PoolsTable 0");
        assertTrue(selected, selected.contains("DeleteButton [Delete]\nPropertiesButton [Properties...]\n"));
    }

    @Test
    public void twoPoolsCreatedAtDifferentLocationsAreListed() throws Exception
    {
        // Trace: the pool wizard offers 1001 as LSS 10's row 0, and "bad/name" is refused. Local
        // is saved at West. The second pool Far takes all free LSS 20 volumes, 2002 and 2003, with
        // no description.
        String out = run("open RMTask|PoolTask", "click CreateButton", LSS10, "select AvailableVolumes 0",
            "click Add", "next", "set PoolName bad/name", "click Buttons.COMMIT", "answer OK_BUTTON",
            "set PoolName Local", "set PoolDescription Near copies", "set PoolLocation West", "click Buttons.COMMIT",
            "show first", "click CreateButton", LSS20, "click SelectAll", "click Add", "next", "set PoolName Far",
            "set PoolLocation North", "click Buttons.COMMIT", "select PoolsTable 0", "click PropertiesButton");
        String page = after(out, "set PoolName bad/name");
        // The save page lists the picked volume, so its row 0 must be 1001.
        assertTrue(page, page.contains("RMCPWSavePoolPanel.VolumesTable (table)  Volume | Device | LSS | Type | Size"
            + " | Unit\n   0  1001 | "));
        assertTrue(out, out.contains("== Error ==\nThe name is not valid.\n"));
        assertTrue(after(out, "answer OK_BUTTON").contains("(RMCPWSavePoolPanel)"));
        assertTrue(after(out, "show first").contains("Local | Near copies | West\n"));
        String list = after(out, "select PoolsTable 0");
        // Rows are sorted by name: Far, Local, Remote. Far's empty description prints as two
        // spaces between bars.
        assertTrue(list, list.contains("0  Far |  | North\n   1  Local | Near copies | West\n"
            + "   2  Remote | Remote targets | East\n"));
        // Properties of row 0, which is Far, must show the two LSS 20 volumes it took.
        String props = after(out, "click PropertiesButton");
        assertTrue(props, props.contains("Unit\n   0  2002 | ESS.2105-22222 | 20 | FB | 2.0 | GB\n"
            + "   1  2003 | ESS.2105-22222 | 20 | FB | 2.0 | GB\nAddButton"));
    }

    @Test
    public void deleteAsksAndNoKeepsThePoolWhileYesDropsIt() throws Exception
    {
        String out = run("open RMTask|PoolTask", "select PoolsTable 0", "click DeleteButton", "answer NO_BUTTON",
            "show kept", "click DeleteButton", "answer YES_BUTTON");
        // The second Delete is answered Yes; the confirm text is the same for both clicks.
        assertTrue(after(out, "click DeleteButton").contains("== Confirm ==\nDelete pool Remote?\n"));
        assertTrue(after(out, "show kept").contains(" * 0  Remote | Remote targets | East\n"));
        String list = after(out, "answer YES_BUTTON");
        // Column header followed directly by CreateButton means the list is empty.
        assertTrue(list, list.contains("Location\nCreateButton"));
        assertTrue(list, list.contains("DeleteButton [Delete] (disabled)"));
    }

    @Test
    public void deleteOfAPoolWhoseVolumesASessionUsesIsRefused() throws Exception
    {
        // Because s1 uses Remote's volumes, Delete shows an error instead of a confirm, and OK
        // leaves the pool in the list.
        String out = run(SESSION, "open RMTask|PoolTask", "select PoolsTable 0", "click DeleteButton",
            "answer OK_BUTTON");
        String box = after(out, "click DeleteButton");
        assertTrue(box, box.contains("== Error ==\nPool Remote cannot be deleted because these sessions use its "
            + "volumes:\ns1\n"));
        assertTrue(after(out, "answer OK_BUTTON").contains("0  Remote | Remote targets | East\n"));
    }

    @Test
    public void propertiesSaveTheLocationAndTheAddedAndRemovedVolumes() throws Exception
    {
        // Trace: Remote holds 2000 and 2001, and LSS 20 offers 2002 and 2003. Adding row 0 brings
        // in 2002, and removing selected row 0 drops 2000. That leaves 2001 and 2002, with the
        // location changed to South.
        String out = run("open RMTask|PoolTask", "select PoolsTable 0", "click PropertiesButton", "click AddButton",
            LSS20, "select AvailableVolumes 0", "click Add", "select SelectedVolumes 0", "click Remove",
            "click Buttons.COMMIT", "set PoolLocation South", "click OkButton", "select PoolsTable 0",
            "click PropertiesButton");
        String dialog = after(out, "select Devices 20");
        assertTrue(dialog, dialog.contains("AvailableVolumes (table)  Volume | Device | LSS | Type | Size | Unit\n"
            + "   0  2002 | ESS.2105-22222 | 20 | FB | 2.0 | GB\n   1  2003 | "));
        assertTrue(after(out, "click OkButton").contains(" * 0  Remote | Remote targets | South\n"));
        String props = after(out, "click PropertiesButton");
        assertTrue(props, props.contains("PoolLocation \"Location\" = South\n"));
        assertTrue(props, props.contains("Unit\n   0" + VOL2001 + "   1  2002 | ESS.2105-22222 | 20 | FB | 2.0 | GB\n"
            + "AddButton"));
    }

    @Test
    public void removingVolumesASessionUsesAsksAndNoKeepsThem() throws Exception
    {
        String[] remove = { "click AddButton", "select SelectedVolumes 0", "click Remove", "click Buttons.COMMIT" };
        // The first remove pass is answered No and the second Yes. The final AddButton reopens the
        // dialog to see what was saved.
        String out = run(SESSION, "open RMTask|PoolTask", "select PoolsTable 0", "click PropertiesButton", remove,
            "answer NO_BUTTON", remove, "answer YES_BUTTON", "click AddButton");
        String box = after(out, "click Buttons.COMMIT");
        assertTrue(box, box.contains("== Confirm ==\nThese sessions use volumes of the pool:\ns1\n"));
        // Takes the output from the No answer to the second pass's removal; the AddButton output
        // within it must still list 2000 first.
        String kept = out.substring(out.indexOf("> answer NO_BUTTON"));
        kept = after(kept.substring(0, kept.indexOf("> select SelectedVolumes")), "click AddButton");
        assertTrue(kept, kept.contains("SelectedVolumes (table)  Volume | Device | LSS | Type | Size | Unit\n   0" + VOL2000));
        // The last AddButton output comes after the Yes, so 2000 is gone and 2001 moves to row 0.
        String again = after(out, "click AddButton");
        assertTrue(again, again.contains("SelectedVolumes (table)  Volume | Device | LSS | Type | Size | Unit\n"
            + "   0" + VOL2001));
        assertFalse(again, again.contains("2000 |"));
    }

    @Test
    public void propertiesOkThatTheServerRefusesKeepsThePanelOpenAndTheListUnchanged() throws Exception
    {
        // A second list view deletes Remote while its properties panel is open, so the server
        // refuses the OK.
        String out = run("open RMTask|PoolTask", "select PoolsTable 0", "click PropertiesButton", "open RMTask|PoolTask",
            "select PoolsTable 0", "click DeleteButton", "answer YES_BUTTON", "close", "set PoolDescription Changed",
            "click OkButton", "answer OK_BUTTON");
        assertTrue(out, after(out, "click OkButton").contains("== Error ==\n"));
        String panel = after(out, "answer OK_BUTTON");
        // After the error the panel is still shown with the unsaved description, and the list
        // never shows the change.
        assertTrue(panel, panel.contains("PoolDescription \"Description\" = Changed\n"));
        assertFalse(panel, panel.contains("Remote | Changed"));
    }

    @Test
    public void poolBeansKeepRemovedIdsTheAddedFlagAndRowNames() throws Exception
    {
        // The script runs only to prepare the console; its output is ignored.
        run("quit");
        PoolsPropertiesBean props = new PoolsPropertiesBean("Remote");
        // Row 1 is volume 2001. After handleRemove, its full element ID must be the only one
        // returned by getSelectedElementIDs.
        props.setVolumesTableSelection(new int[] { 1 });
        props.handleRemove();
        assertArrayEquals(new String[] { "ESS:2105.22222:LSS:20:VOL:2001" }, props.getSelectedElementIDs());
        // Reloading the table from the pool's own elements must set the added flag.
        props.updateVolumesTable(UIVolume.getVolumes(props.getPool().getElements()));
        assertTrue(props.isVolumeAdded());

        PoolCreateWizardBean wizard = new PoolCreateWizardBean();
        wizard.setSelectedVolumesTable(new ItemDescriptor[][] { { new ItemDescriptor("v", "2000") } });
        // The first read is discarded so that the assertion checks a second read still gives
        // "v.save" and not a name extended again.
        wizard.getVolumesTableRowAt(0);
        assertEquals("v.save", wizard.getVolumesTableRowAt(0)[0].getName());
    }
}
