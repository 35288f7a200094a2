/* Stand-in for the console host's access to the console's own service node: a plain stand-in of the host program. */
package com.tivoli.twg.engine;

import com.ibm.storage.mdm.common.SiteFile;
import com.tivoli.twg.libs.ServiceNode;

/**
 * Gives the console's service node, built on first use from the site file's managed objects.
 */
public class TWGConsoleServiceNode
{
    private static ServiceNode s_node;

    public static ServiceNode getConsoleServiceNode()
    {
        if (s_node == null)
        {
            s_node = new ServiceNode(SiteFile.load());
        }
        return s_node;
    }

    static void reset()
    {
        s_node = null;
    }
}
