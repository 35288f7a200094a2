/* Stand-in for the console host's remote task manager: a plain stand-in of the host program. */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.TWGString;

import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Answers questions about the managed objects of a service node.
 */
public class TWGRemoteTaskManager
{
    /**
     * Returns the class names of the node's managed objects, each once. In this host a managed
     * object's class is named by its MDM.DMTypeString attribute; objects without it are skipped.
     * This node never closes, so ServiceNodeClosedException is declared only.
     */
    public static String[] getAllManagedObjectClassNames(ServiceNode node) throws ServiceNodeClosedException
    {
        Set<String> names = new LinkedHashSet<String>();
        for (Hashtable attributes : node.getManagedObjects())
        {
            TWGString type = (TWGString) attributes.get("MDM.DMTypeString");
            if (type != null)
            {
                names.add(type.getValue());
            }
        }
        return names.toArray(new String[names.size()]);
    }
}
