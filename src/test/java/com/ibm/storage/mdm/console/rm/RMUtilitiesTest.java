/*
 * Checks RMUtilities and UIVolume helpers directly, with no console script or site. The helpers
 * cover display names from element IDs, conversion between the GUI '*' and server '%' wildcards,
 * byte strings to binary gigabytes, hex ordering of volume IDs, table-row add and remove, and
 * volume row keys and cell names.
 */
package com.ibm.storage.mdm.console.rm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.storage.management.ec.common.Element;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Locale;

import org.junit.Test;

/**
 * The console's own rules that need no server: display names, wildcards, sizes, table rows and
 * volume names.
 */
public class RMUtilitiesTest
{
    @Test
    public void displayNamesFollowTheIdForms()
    {
        // Each assertion is one ID form: a BOX ID, a volume ID, a bare device ID, an SVC box and
        // an unknown form returned unchanged. LSS and volume parts are upper-cased, and SVC keeps
        // the IO group name.
        assertEquals("ESS.2105-12345", RMUtilities.getDeviceDisplayName("ESS:BOX:2105.12345"));
        assertEquals("ESS.2105-123", RMUtilities.getDeviceDisplayName("ESS:2105.123:LSS:10:VOL:ab"));
        assertEquals("ESS.2105-123", RMUtilities.getDeviceDisplayName("ESS:2105.123"));
        assertEquals("0123-ABCD", RMUtilities.getDeviceDisplayName("SVC:BOX:0123-ABCD"));
        assertEquals("DS:1", RMUtilities.getDeviceDisplayName("DS:1"));
        assertEquals("CD", RMUtilities.getLSSDisplayName("ESS:2105.123:LSS:cd"));
        assertEquals("io_grp0", RMUtilities.getLSSDisplayName("SVC:0123:IOGROUP:io_grp0"));
        assertEquals("AB12E", RMUtilities.getVolumeDisplayName("Device1:ESS:1234:LSS:CD:VOL:ab12e"));
        assertEquals("X.12-34.56", UIVolume.getVolumeShortName("X:VOL:12.34:56"));
    }

    @Test
    public void wildcardsConvertAndValidate() throws RMConsoleException
    {
        // '*' maps one for one to '%' and back. Validation trims surrounding spaces and also
        // converts, so " *ab* " becomes "%ab%".
        assertEquals("ab%c%", RMUtilities.convertToServerWildcardString("ab*c*"));
        assertEquals("ab*c*", RMUtilities.convertToGUIWildcardString("ab%c%"));
        assertEquals("%ab%", RMUtilities.validateWildcardString(" *ab* "));
        // Each case pairs an input with the error key it must raise: a '*' before the end, two
        // stars, and an inner space.
        String[][] bad = { { "ab*c", "ILLEGAL_WILDCARD" }, { "a**", "ILLEGAL_WILDCARD" }, { "a b", "ILLEGAL_SPACE" } };
        for (int i = 0; i < bad.length; i++)
        {
            try
            {
                RMUtilities.validateWildcardString(bad[i][0]);
                fail(bad[i][0] + " passed");
            }
            catch (RMConsoleException e)
            {
                assertEquals(bad[i][1], e.getErrorKey());
            }
        }
    }

    @Test
    public void sizesAreBinaryGigabytesWithOneDecimal()
    {
        // 1610612736 is 1.5 × 2^30, so the unit is binary gigabytes. Text with no number gives
        // -1.0.
        assertEquals(1.5, RMUtilities.convertBytesToGB("1610612736 bytes"), 0.0);
        assertEquals(-1.0, RMUtilities.convertBytesToGB("lots"), 0.0);
        Locale locale = Locale.getDefault();
        try
        {
            // Under a German default locale, whose decimal mark is a comma, the same input must
            // still give 1.5; the finally block restores the locale for later tests.
            Locale.setDefault(Locale.GERMANY);
            assertEquals(1.5, RMUtilities.convertBytesToGB("1610612736 bytes"), 0.0);
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void volumeIdsSortAsHex()
    {
        RMUtilities.VolumeIDHexComparator comp = RMUtilities.getVolumeIDHexComparator();
        // Hex 0A is 10 and hex 10 is 16, so the first ID sorts lower. The second case shows that
        // only the part after the last colon is compared, without regard to case.
        assertTrue(comp.compare("ESS:1:LSS:10:VOL:0A", "ESS:1:LSS:10:VOL:10") < 0);
        assertEquals(0, comp.compare("VOL:1F", "X:1f"));
    }

    @Test
    public void rowHelpersKeepOrderAndNameCellsByPosition()
    {
        ItemDescriptor[][] table = RMUtilities.toID(new String[][] { { "a", "1" }, { "b", "2" }, { "c", "3" } });
        // toID names each cell "row,column", so row 2, column 1 is "2,1".
        assertEquals("2,1", table[2][1].getName());
        ItemDescriptor[][] less = RMUtilities.removeRow(table, 1);
        assertEquals(2, less.length);
        // removeRow keeps the same row arrays and only shifts them, so the old row 2 is the new
        // row 1.
        assertSame(table[2], less[1]);
        ItemDescriptor[][] more = RMUtilities.addRows(less, RMUtilities.toID(new String[][] { { "d", "4" } }), 2);
        assertEquals("d", more[2][0].getTitle());
        String[][] orig = { { "x" } };
        // Adding no rows returns the very same array; adding one appends it after the existing
        // rows.
        assertSame(orig, RMUtilities.addRows(orig, new String[0][]));
        assertArrayEquals(new String[] { "y" }, RMUtilities.addRows(orig, new String[][] { { "y" } })[1]);
        assertEquals(0, RMUtilities.removeRows(table, new int[] { 0, 1, 2 }).length);
        // Removing rows 0 and 2 of a, b, c, d leaves b and d in their original order.
        ItemDescriptor[][] left = RMUtilities.removeRows(RMUtilities.toID(new String[][] { { "a" }, { "b" }, { "c" },
            { "d" } }), new int[] { 0, 2 });
        assertEquals(2, left.length);
        assertEquals("b", left[0][0].getTitle());
        assertEquals("d", left[1][0].getTitle());
    }

    @Test
    public void volumeRowsAreKeyedByRowColumnAndId() throws RMConsoleException
    {
        String id = "ESS:2105.123:LSS:10:VOL:ab";
        // A 2147483648-byte FB volume on LSS 10 of box 2105.123; the key joins device display
        // name, LSS ID and volume ID with colons.
        UIVolume volume = new UIVolume(new Element(id, "VOL", "ESS", "ESS:LSS:2105.123:10", 2147483648L, "Bytes",
            "FB", true, null));
        assertEquals("ESS.2105-123:ESS:LSS:2105.123:10:" + id, volume.getKey());
        ItemDescriptor[] row = UIVolume.getVolumeIDs(new UIVolume[] { volume })[0];
        // Cell names follow "row.column.vols.ID:value", with columns counted from 1. The ID cell's
        // title is the display name AB, and 2^31 bytes shows as 2.0 in the size column.
        assertEquals("0.1.vols.ID:" + id, row[0].getName());
        assertEquals("AB", row[0].getTitle());
        assertEquals("0.2.vols.ID:ESS.2105-123", row[1].getName());
        assertEquals("0.3.vols.ID:ESS:LSS:2105.123:10", row[2].getName());
        assertEquals("2.0", row[4].getTitle());
    }
}
