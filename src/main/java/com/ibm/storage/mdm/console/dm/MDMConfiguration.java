package com.ibm.storage.mdm.console.dm;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.TWGString;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

/**
 * The console's configuration: its settings, read from the settings file on the class path, and
 * the managed objects of the console host.
 */
public final class MDMConfiguration
{
    private static final String SETTINGS = "com/ibm/storage/mdm/console/dm/MDMConfiguration.properties";

    private MDMConfiguration()
    {
    }

    /**
     * Returns the value of a console setting. The settings file is read on each call.
     * @throws ConsoleException if the file cannot be read or does not hold the key
     */
    public static String getProperty(String key) throws ConsoleException
    {
        Properties settings = new Properties();
        InputStream in = MDMConfiguration.class.getClassLoader().getResourceAsStream(SETTINGS);
        if (in != null)
        {
            try
            {
                settings.load(in);
            }
            catch (IOException e)
            {
                throw new ConsoleException("DM_SETTINGS_UNREADABLE", new String[] {SETTINGS, e.toString()});
            }
            finally
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // already read
                }
            }
        }
        String value = settings.getProperty(key);
        if (value == null)
        {
            throw new ConsoleException("DM_SETTING_MISSING", new String[] {key, SETTINGS});
        }
        return value.trim();
    }

    /**
     * Returns the attribute tables (attribute name to TWGString) of the node's managed objects
     * whose MDM.DMTypeString is one of the given types, as copies in the node's order.
     */
    public static ArrayList getAllMOAttributes(ServiceNode node, String[] types)
    {
        List wanted = Arrays.asList(types);
        ArrayList found = new ArrayList();
        for (Hashtable attributes : node.getManagedObjects())
        {
            TWGString type = (TWGString) attributes.get("MDM.DMTypeString");
            if (type != null && wanted.contains(type.getValue()))
            {
                found.add(new Hashtable(attributes));
            }
        }
        return found;
    }
}
