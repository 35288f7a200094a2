/* Stand-in for the console host's service node: a plain stand-in of the host program, holding the managed objects of the site file. */
package com.tivoli.twg.libs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The console's service node. It holds the managed objects that the site file lists under the
 * keys mo.&lt;n&gt;.&lt;attribute&gt;=&lt;value&gt;: one attribute table (attribute name to
 * TWGString) per number n, in the order of n.
 */
public class ServiceNode
{
    private static final String MO_PREFIX = "mo.";

    private final List<Hashtable> m_objects;

    public ServiceNode(Properties site)
    {
        TreeMap<Integer, Hashtable> objects = new TreeMap<Integer, Hashtable>();
        Enumeration names = site.propertyNames();
        while (names.hasMoreElements())
        {
            String key = (String) names.nextElement();
            int dot = key.indexOf('.', MO_PREFIX.length());
            if (key.startsWith(MO_PREFIX) && dot > 0)
            {
                Integer n = Integer.valueOf(key.substring(MO_PREFIX.length(), dot));
                Hashtable attributes = objects.get(n);
                if (attributes == null)
                {
                    attributes = new Hashtable();
                    objects.put(n, attributes);
                }
                attributes.put(key.substring(dot + 1), new TWGString(site.getProperty(key)));
            }
        }
        m_objects = Collections.unmodifiableList(new ArrayList<Hashtable>(objects.values()));
    }

    /**
     * Returns the attribute tables of the node's managed objects.
     */
    public List<Hashtable> getManagedObjects()
    {
        return m_objects;
    }
}
