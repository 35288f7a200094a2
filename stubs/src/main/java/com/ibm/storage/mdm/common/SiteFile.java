/*
 * Stand-in support: not part of the storage management server's client API.
 * Reads the site file that seeds the stand-in server's store and the console host's managed
 * objects. The system property mdm.site names the file; without it the sample site.properties
 * on the class path is read.
 */
package com.ibm.storage.mdm.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class SiteFile
{
    private SiteFile()
    {
    }

    /**
     * Loads the site file named by the system property mdm.site, or the sample on the class path.
     */
    public static Properties load()
    {
        Properties site = new Properties();
        String path = System.getProperty("mdm.site");
        InputStream in = null;
        try
        {
            in = path != null ? new FileInputStream(path) : SiteFile.class.getResourceAsStream("/site.properties");
            if (in == null)
            {
                throw new IllegalStateException("No site file: set mdm.site or ship site.properties");
            }
            site.load(in);
            return site;
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read the site file " + path + ": " + e);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // nothing left to read
                }
            }
        }
    }
}
