/*
 * Stand-in support: not part of the storage management server's client API.
 * The stand-in server's in-memory store, one per run and shared by every proxy: the site's
 * devices, LSS/IO groups, volumes, paths and copy rules (seeded from SiteFile.load()), and the
 * groups, pools and sessions made through the proxies. This class answers the element catalog,
 * the group and pool provider, the service provider and the hardware layer; ServerSessions
 * answers the replication server. reset() gives tests a fresh store.
 */
package com.ibm.storage.mdm.common;

import com.ibm.storage.hw.common.GenericPathIdentification;
import com.ibm.storage.hw.common.PathIdentification;
import com.ibm.storage.hw.common.Relationship;
import com.ibm.storage.hw.common.StorageIdentification;
import com.ibm.storage.hw.common.ess.ESSVolumeIdentification;
import com.ibm.storage.hw.results.GenericPathStateResult;
import com.ibm.storage.hw.results.ess.VolumeStateResult;
import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.common.Service;
import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.base.policy.PointInTimeRules;
import com.ibm.storage.rm.base.policy.Sequence;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

public final class ServerStore
{
    /** The service type of replication sessions. */
    public static final String SERVICE_TYPE = "Replication Manager";

    private static final String[] ELEMENT_KEYS = {"elementID", "baseType", "specificType", "parentID", "SUPER_PARENTID"};

    private static ServerStore s_store;

    /** Element ID to Elem, group ID / pool ID to Coll, session name to Session. */
    final TreeMap m_elements = new TreeMap();
    final TreeMap m_groups = new TreeMap();
    final TreeMap m_pools = new TreeMap();
    final TreeMap m_sessions = new TreeMap();
    /** Rule records in site order. */
    final ArrayList m_rules = new ArrayList();
    private final ArrayList m_paths = new ArrayList();

    /**
     * The store of this run; the first call reads the site file.
     */
    public static synchronized ServerStore get()
    {
        if (s_store == null)
        {
            s_store = new ServerStore(SiteFile.load());
        }
        return s_store;
    }

    /**
     * Drops the store; the next call starts from the site file again (for tests).
     */
    public static synchronized void reset()
    {
        s_store = null;
    }

    // ------------------------------------------------------------------ records

    static final class Elem
    {
        String m_id;
        String m_base;
        String m_type;
        String m_parent;
        long m_capacity;
        String m_capType = "";
    }

    /** A group or a pool. */
    static final class Coll
    {
        String m_id;
        String m_description = "";
        String m_location = "";
        ArrayList m_members = new ArrayList();
    }

    static final class Rule
    {
        String m_name;
        String m_type;
        Sequence[] m_seqs;

        CopyRules toApi()
        {
            return new CopyRules(m_name, m_type, m_seqs);
        }

        int indexOf(String sequenceName)
        {
            for (int i = 0; i < m_seqs.length; i++)
            {
                if (m_seqs[i].getName().equals(sequenceName))
                {
                    return i;
                }
            }
            return -1;
        }

        /** Number of copyset positions the sequences address. */
        int slots()
        {
            int max = 0;
            for (int i = 0; i < m_seqs.length; i++)
            {
                max = Math.max(max, Math.max(m_seqs[i].getSource(), m_seqs[i].getTarget()));
            }
            return max + 1;
        }
    }

    static final class Session
    {
        String m_name;
        String m_description;
        String m_group;
        Rule m_rule;
        String m_state = "DEFINED";
        boolean m_autoApprove;
        /** Sequence name to location filter (% wildcard). */
        Hashtable m_criteria = new Hashtable();
        ArrayList m_copysets = new ArrayList();
    }

    static final class Copyset
    {
        /** Element IDs by copyset position; position 0 is the group volume and names the copyset. */
        String[] m_elems;
        /** Pairs by sequence index; null while the sequence's target is missing. */
        PairRec[] m_pairs;
        boolean m_approved;
        com.ibm.storage.mdrm.base.CmdResult m_last;

        boolean isValid()
        {
            for (int i = 0; i < m_pairs.length; i++)
            {
                if (m_pairs[i] == null)
                {
                    return false;
                }
            }
            return true;
        }
    }

    static final class PairRec
    {
        String m_state = "SIMPLEX";
        boolean m_recoverable;
        boolean m_shadowing;
        boolean m_new = true;
        Date m_time;
        com.ibm.storage.mdrm.base.CmdResult m_last;
    }

    // ------------------------------------------------------------------ site file

    private ServerStore(Properties site)
    {
        for (Iterator it = indices(site, "box").iterator(); it.hasNext();)
        {
            String p = "box." + it.next() + ".";
            addElem(req(site, p + "id"), "BOX", req(site, p + "type"), null, 0, "");
        }
        for (Iterator it = indices(site, "lss").iterator(); it.hasNext();)
        {
            String p = "lss." + it.next() + ".";
            Elem box = siteElem(req(site, p + "box"));
            addElem(req(site, p + "id"), "ESS".equals(box.m_type) ? "LSS" : "IOGROUP", box.m_type, box.m_id, 0, "");
        }
        for (Iterator it = indices(site, "vol").iterator(); it.hasNext();)
        {
            String p = "vol." + it.next() + ".";
            Elem lss = siteElem(req(site, p + "lss"));
            addElem(req(site, p + "id"), "VOL", lss.m_type, lss.m_id, Long.parseLong(req(site, p + "capacity")),
                req(site, p + "capacityType"));
        }
        for (Iterator it = indices(site, "path").iterator(); it.hasNext();)
        {
            String p = "path." + it.next() + ".";
            m_paths.add(new PathIdentification(req(site, p + "source"), req(site, p + "target"),
                Integer.parseInt(req(site, p + "type")), Integer.parseInt(req(site, p + "state"))));
        }
        for (Iterator it = indices(site, "rule").iterator(); it.hasNext();)
        {
            String p = "rule." + it.next() + ".";
            Rule r = new Rule();
            r.m_name = req(site, p + "name");
            r.m_type = req(site, p + "type");
            TreeSet seqs = indices(site, p + "seq");
            r.m_seqs = new Sequence[seqs.size()];
            int i = 0;
            for (Iterator s = seqs.iterator(); s.hasNext(); i++)
            {
                String q = p + "seq." + s.next() + ".";
                r.m_seqs[i] = new Sequence(req(site, q + "name"), req(site, q + "type"),
                    Integer.parseInt(req(site, q + "source")), Integer.parseInt(req(site, q + "target")));
            }
            if (r.m_seqs.length == 0 && "PointInTime".equals(r.m_type))
            {
                Sequence s = new PointInTimeRules().getSequence(PointInTimeRules.SEQUENCE);
                r.m_seqs = new Sequence[] {s};
            }
            m_rules.add(r);
        }
        seedCollections(site, "group", m_groups, false);
        seedCollections(site, "pool", m_pools, true);
    }

    private void seedCollections(Properties site, String kind, TreeMap into, boolean pool)
    {
        for (Iterator it = indices(site, kind).iterator(); it.hasNext();)
        {
            String p = kind + "." + it.next() + ".";
            Coll c = new Coll();
            c.m_id = req(site, p + "id");
            c.m_description = site.getProperty(p + "description", "");
            c.m_location = site.getProperty(p + "location", "");
            into.put(c.m_id, c);
            String[] ids = site.getProperty(p + "elements", "").split(",");
            for (int i = 0; i < ids.length; i++)
            {
                if (ids[i].trim().length() > 0)
                {
                    ECResult r = addMember(c, pool, ids[i].trim());
                    if (r.getResultType() != 0)
                    {
                        throw new IllegalStateException("site file, " + p + "elements: " + r);
                    }
                }
            }
        }
    }

    /** The numbers n of the keys prefix.n.* in ascending order. */
    private static TreeSet indices(Properties site, String prefix)
    {
        TreeSet result = new TreeSet();
        for (Iterator it = site.stringPropertyNames().iterator(); it.hasNext();)
        {
            String key = (String) it.next();
            if (key.startsWith(prefix + "."))
            {
                String rest = key.substring(prefix.length() + 1);
                int dot = rest.indexOf('.');
                if (dot > 0 && rest.substring(0, dot).matches("[0-9]+"))
                {
                    result.add(Integer.valueOf(rest.substring(0, dot)));
                }
            }
        }
        return result;
    }

    private static String req(Properties site, String key)
    {
        String v = site.getProperty(key);
        if (v == null)
        {
            throw new IllegalStateException("site file: missing " + key);
        }
        return v.trim();
    }

    private Elem siteElem(String id)
    {
        Elem e = (Elem) m_elements.get(id);
        if (e == null)
        {
            throw new IllegalStateException("site file: unknown element " + id);
        }
        return e;
    }

    private void addElem(String id, String base, String type, String parent, long capacity, String capType)
    {
        Elem e = new Elem();
        e.m_id = id;
        e.m_base = base;
        e.m_type = type;
        e.m_parent = parent;
        e.m_capacity = capacity;
        e.m_capType = capType;
        m_elements.put(id, e);
    }

    // ------------------------------------------------------------------ shared helpers

    /** SQL-like match where % stands for any text; a null pattern matches everything. */
    static boolean like(String value, String pattern)
    {
        if (pattern == null)
        {
            return true;
        }
        String[] parts = pattern.split("%", -1);
        StringBuffer re = new StringBuffer();
        for (int i = 0; i < parts.length; i++)
        {
            re.append(i > 0 ? ".*" : "").append(Pattern.quote(parts[i]));
        }
        return Pattern.matches(re.toString(), value == null ? "" : value);
    }

    private static String unknownKey(Hashtable criteria, String[] allowed)
    {
        for (Iterator it = criteria.keySet().iterator(); it.hasNext();)
        {
            Object key = it.next();
            boolean known = false;
            for (int i = 0; i < allowed.length; i++)
            {
                known |= allowed[i].equals(key);
            }
            if (!known)
            {
                return String.valueOf(key);
            }
        }
        return null;
    }

    private static String criterion(Hashtable criteria, String key)
    {
        Object v = criteria.get(key);
        return v == null ? null : v.toString();
    }

    /** A refused request: result type 2, the operation as root, the reason as the one detail. */
    static ElementCatalogResult refuse(String operation, String key, String[] inserts)
    {
        return new ElementCatalogResult(2, "IWNE9050E", new String[] {operation}, new Entity[0],
            new ECResult[] {new ECResult(2, key, inserts)});
    }

    private static ElementCatalogResult found(List entities)
    {
        return new ElementCatalogResult(0, entities.isEmpty() ? "IWNE9102I" : "IWNE9057I",
            new String[] {String.valueOf(entities.size())}, (Entity[]) entities.toArray(new Entity[0]), new ECResult[0]);
    }

    /** A change done item by item: warning when an item failed. */
    private static ElementCatalogResult done(String key, String[] inserts, List details, Entity[] entities)
    {
        int type = 0;
        for (int i = 0; i < details.size(); i++)
        {
            type = Math.max(type, Math.min(1, ((ECResult) details.get(i)).getResultType()));
        }
        return new ElementCatalogResult(type, key, inserts, entities, (ECResult[]) details.toArray(new ECResult[0]));
    }

    /** IDs of the groups or pools holding an element. */
    private static Vector holders(TreeMap colls, String id)
    {
        Vector v = new Vector();
        for (Iterator it = colls.values().iterator(); it.hasNext();)
        {
            Coll c = (Coll) it.next();
            if (c.m_members.contains(id))
            {
                v.add(c.m_id);
            }
        }
        return v;
    }

    /** Names of the sessions using an element: through their group or in a copyset. */
    Vector servicesOf(String id)
    {
        Vector v = new Vector();
        for (Iterator it = m_sessions.values().iterator(); it.hasNext();)
        {
            Session s = (Session) it.next();
            Coll g = (Coll) m_groups.get(s.m_group);
            boolean uses = g != null && g.m_members.contains(id);
            for (int i = 0; !uses && i < s.m_copysets.size(); i++)
            {
                uses = contains(((Copyset) s.m_copysets.get(i)).m_elems, id);
            }
            if (uses)
            {
                v.add(s.m_name);
            }
        }
        return v;
    }

    static boolean contains(Object[] values, Object value)
    {
        for (int i = 0; values != null && i < values.length; i++)
        {
            if (value.equals(values[i]))
            {
                return true;
            }
        }
        return false;
    }

    boolean isAvailable(String id)
    {
        return servicesOf(id).isEmpty() && holders(m_groups, id).isEmpty();
    }

    Element toApi(Elem e)
    {
        Hashtable users = new Hashtable();
        users.put("SERVICES", servicesOf(e.m_id));
        users.put("GROUPS", holders(m_groups, e.m_id));
        users.put("POOLS", holders(m_pools, e.m_id));
        String elementType = "VOL".equals(e.m_base) ? ("Cyls".equals(e.m_capType) ? "CKD" : "FB") : e.m_base;
        return new Element(e.m_id, e.m_base, e.m_type, e.m_parent, e.m_capacity, e.m_capType, elementType,
            isAvailable(e.m_id), users);
    }

    Element toApi(String id)
    {
        return toApi((Elem) m_elements.get(id));
    }

    private Element[] members(Coll c)
    {
        Element[] result = new Element[c.m_members.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = toApi((String) c.m_members.get(i));
        }
        return result;
    }

    Group toGroup(Coll c)
    {
        Group g = new Group();
        g.setGroupID(c.m_id);
        g.setDescription(c.m_description);
        Element[] elements = members(c);
        for (int i = 0; i < elements.length; i++)
        {
            g.addElementToList(elements[i]);
        }
        return g;
    }

    private Pool toPool(Coll c)
    {
        return new Pool(c.m_id, c.m_description, c.m_location, members(c));
    }

    // ------------------------------------------------------------------ element catalog

    public synchronized ElementCatalogResult getElement(Hashtable criteria)
    {
        String bad = unknownKey(criteria, ELEMENT_KEYS);
        if (bad != null)
        {
            return refuse("getElement", "IWNE9010E", new String[] {bad});
        }
        ArrayList list = new ArrayList();
        for (Iterator it = m_elements.values().iterator(); it.hasNext();)
        {
            Elem e = (Elem) it.next();
            Elem parent = e.m_parent == null ? null : (Elem) m_elements.get(e.m_parent);
            String[] values = {e.m_id, e.m_base, e.m_type, e.m_parent, parent == null ? null : parent.m_parent};
            boolean match = true;
            for (int i = 0; match && i < ELEMENT_KEYS.length; i++)
            {
                match = !criteria.containsKey(ELEMENT_KEYS[i]) || values[i] != null
                    && like(values[i], criterion(criteria, ELEMENT_KEYS[i]));
            }
            if (match)
            {
                list.add(toApi(e));
            }
        }
        return found(list);
    }

    // ------------------------------------------------------------------ groups

    public synchronized ElementCatalogResult getGroupEntries(Hashtable criteria)
    {
        String bad = unknownKey(criteria, new String[] {"groupID"});
        if (bad != null)
        {
            return refuse("getGroupEntries", "IWNE9010E", new String[] {bad});
        }
        ArrayList list = new ArrayList();
        for (Iterator it = m_groups.values().iterator(); it.hasNext();)
        {
            Coll c = (Coll) it.next();
            if (like(c.m_id, criterion(criteria, "groupID")))
            {
                list.add(toGroup(c));
            }
        }
        return found(list);
    }

    /** The entries (member elements) of one group. */
    public synchronized ElementCatalogResult getGroupEntries(String groupID)
    {
        Coll c = (Coll) m_groups.get(groupID);
        if (c == null)
        {
            return refuse("getGroupEntries", "IWNE9003E", new String[] {groupID});
        }
        return found(java.util.Arrays.asList(members(c)));
    }

    public synchronized ElementCatalogResult getGroups(String elementID)
    {
        if (!m_elements.containsKey(elementID))
        {
            return refuse("getGroups", "IWNE9001E", new String[] {elementID});
        }
        ArrayList list = new ArrayList();
        Vector ids = holders(m_groups, elementID);
        for (int i = 0; i < ids.size(); i++)
        {
            list.add(toGroup((Coll) m_groups.get(ids.get(i))));
        }
        return found(list);
    }

    public synchronized ElementCatalogResult createGroup(Group group)
    {
        ElementCatalogResult refused = checkNew("createGroup", group.getGroupID(), m_groups);
        if (refused != null)
        {
            return refused;
        }
        Coll c = new Coll();
        c.m_id = group.getGroupID();
        c.m_description = group.getDescription() == null ? "" : group.getDescription();
        m_groups.put(c.m_id, c);
        List details = addMembers(c, false, ids(group.getElements()));
        return done("IWNE9060I", new String[] {c.m_id}, details, new Entity[] {toGroup(c)});
    }

    public synchronized ElementCatalogResult updateGroup(Group group)
    {
        Coll c = (Coll) m_groups.get(group.getGroupID());
        if (c == null)
        {
            return refuse("updateGroup", "IWNE9003E", new String[] {group.getGroupID()});
        }
        c.m_description = group.getDescription() == null ? "" : group.getDescription();
        return done("IWNE9063I", new String[] {c.m_id}, new ArrayList(), new Entity[] {toGroup(c)});
    }

    public synchronized ElementCatalogResult destroyGroup(String groupID)
    {
        if (!m_groups.containsKey(groupID))
        {
            return refuse("destroyGroup", "IWNE9003E", new String[] {groupID});
        }
        String users = sessionsOfGroup(groupID);
        if (users.length() > 0)
        {
            return refuse("destroyGroup", "IWNE9004E", new String[] {groupID, users});
        }
        m_groups.remove(groupID);
        return done("IWNE9064I", new String[] {groupID}, new ArrayList(), new Entity[0]);
    }

    public synchronized ElementCatalogResult addToGroup(String groupID, String[] elementIDs)
    {
        Coll c = (Coll) m_groups.get(groupID);
        if (c == null)
        {
            return refuse("addToGroup", "IWNE9003E", new String[] {groupID});
        }
        return done("IWNE9067I", new String[] {groupID}, addMembers(c, false, elementIDs), new Entity[] {toGroup(c)});
    }

    /** Removes members; the group's sessions drop the copysets of removed volumes. */
    public synchronized ElementCatalogResult removeFromGroup(String groupID, String[] elementIDs)
    {
        Coll c = (Coll) m_groups.get(groupID);
        if (c == null)
        {
            return refuse("removeFromGroup", "IWNE9003E", new String[] {groupID});
        }
        ArrayList details = new ArrayList();
        for (int i = 0; i < elementIDs.length; i++)
        {
            ECResult r = removeMember(c, elementIDs[i]);
            details.add(r);
            for (Iterator it = m_sessions.values().iterator(); r.getResultType() == 0 && it.hasNext();)
            {
                Session s = (Session) it.next();
                for (int k = s.m_copysets.size() - 1; groupID.equals(s.m_group) && k >= 0; k--)
                {
                    if (((Copyset) s.m_copysets.get(k)).m_elems[0].equals(elementIDs[i]))
                    {
                        s.m_copysets.remove(k);
                        details.add(new ECResult(0, "IWNE9066I", new String[] {elementIDs[i], s.m_name}));
                    }
                }
            }
        }
        return done("IWNE9068I", new String[] {groupID}, details, new Entity[] {toGroup(c)});
    }

    private String sessionsOfGroup(String groupID)
    {
        StringBuffer names = new StringBuffer();
        for (Iterator it = m_sessions.values().iterator(); it.hasNext();)
        {
            Session s = (Session) it.next();
            if (groupID.equals(s.m_group))
            {
                names.append(names.length() > 0 ? ", " : "").append(s.m_name);
            }
        }
        return names.toString();
    }

    // ------------------------------------------------------------------ pools

    public synchronized ElementCatalogResult getPoolEntries(Hashtable criteria)
    {
        String bad = unknownKey(criteria, new String[] {"poolID", "location", "availability"});
        if (bad != null)
        {
            return refuse("getPoolEntries", "IWNE9010E", new String[] {bad});
        }
        String availability = criterion(criteria, "availability");
        ArrayList list = new ArrayList();
        for (Iterator it = m_pools.values().iterator(); it.hasNext();)
        {
            Coll c = (Coll) it.next();
            boolean match = like(c.m_id, criterion(criteria, "poolID"))
                && like(c.m_location, criterion(criteria, "location"));
            if (match && availability != null)
            {
                // pools holding at least one volume of the asked availability
                boolean wanted = Boolean.valueOf(availability).booleanValue();
                boolean any = false;
                for (int i = 0; i < c.m_members.size(); i++)
                {
                    any |= isAvailable((String) c.m_members.get(i)) == wanted;
                }
                match = any;
            }
            if (match)
            {
                list.add(toPool(c));
            }
        }
        return found(list);
    }

    public synchronized ElementCatalogResult createPool(Pool pool)
    {
        ElementCatalogResult refused = checkNew("createPool", pool.getPoolID(), m_pools);
        if (refused != null)
        {
            return refused;
        }
        Coll c = new Coll();
        c.m_id = pool.getPoolID();
        c.m_description = pool.getDescription() == null ? "" : pool.getDescription();
        c.m_location = pool.getLocation() == null ? "" : pool.getLocation();
        m_pools.put(c.m_id, c);
        List details = addMembers(c, true, ids(pool.getElements()));
        return done("IWNE9070I", new String[] {c.m_id}, details, new Entity[] {toPool(c)});
    }

    /** Updates description and location; an unchanged value or a location change under sessions is reported. */
    public synchronized ElementCatalogResult updatePool(Pool pool)
    {
        Coll c = (Coll) m_pools.get(pool.getPoolID());
        if (c == null)
        {
            return refuse("updatePool", "IWNE9006E", new String[] {pool.getPoolID()});
        }
        String description = pool.getDescription() == null ? "" : pool.getDescription();
        String location = pool.getLocation() == null ? "" : pool.getLocation();
        ArrayList details = new ArrayList();
        details.add(new ECResult(0, description.equals(c.m_description) ? "IWNE9089I" : "IWNE9071I",
            new String[] {"description", c.m_id}));
        details.add(new ECResult(0, location.equals(c.m_location) ? "IWNE9089I" : "IWNE9071I",
            new String[] {"location", c.m_id}));
        if (!location.equals(c.m_location))
        {
            for (int i = 0; i < c.m_members.size(); i++)
            {
                Vector users = servicesOf((String) c.m_members.get(i));
                if (!users.isEmpty())
                {
                    details.add(new ECResult(1, "IWNE9108W", new String[] {c.m_id, (String) users.get(0)}));
                    break;
                }
            }
        }
        c.m_description = description;
        c.m_location = location;
        return done("IWNE9072I", new String[] {c.m_id}, details, new Entity[] {toPool(c)});
    }

    /** Destroys a pool unless a session uses one of its volumes. */
    public synchronized ElementCatalogResult destroyPool(String poolID)
    {
        Coll c = (Coll) m_pools.get(poolID);
        if (c == null)
        {
            return refuse("destroyPool", "IWNE9006E", new String[] {poolID});
        }
        for (int i = 0; i < c.m_members.size(); i++)
        {
            Vector users = servicesOf((String) c.m_members.get(i));
            if (!users.isEmpty())
            {
                return refuse("destroyPool", "IWNE9073E", new String[] {poolID, (String) users.get(0)});
            }
        }
        m_pools.remove(poolID);
        return done("IWNE9074I", new String[] {poolID}, new ArrayList(), new Entity[0]);
    }

    public synchronized ElementCatalogResult addToPool(String poolID, String[] elementIDs)
    {
        Coll c = (Coll) m_pools.get(poolID);
        if (c == null)
        {
            return refuse("addToPool", "IWNE9006E", new String[] {poolID});
        }
        return done("IWNE9067I", new String[] {poolID}, addMembers(c, true, elementIDs), new Entity[] {toPool(c)});
    }

    public synchronized ElementCatalogResult removeFromPool(String poolID, String[] elementIDs)
    {
        Coll c = (Coll) m_pools.get(poolID);
        if (c == null)
        {
            return refuse("removeFromPool", "IWNE9006E", new String[] {poolID});
        }
        ArrayList details = new ArrayList();
        for (int i = 0; i < elementIDs.length; i++)
        {
            details.add(removeMember(c, elementIDs[i]));
        }
        return done("IWNE9068I", new String[] {poolID}, details, new Entity[] {toPool(c)});
    }

    public synchronized ElementCatalogResult getElementsFromPool(String poolID)
    {
        Coll c = (Coll) m_pools.get(poolID);
        if (c == null)
        {
            return refuse("getElementsFromPool", "IWNE9006E", new String[] {poolID});
        }
        return found(java.util.Arrays.asList(members(c)));
    }

    /**
     * The pool's volumes that services use (unused = false) or that no service uses (unused = true).
     */
    public synchronized ElementCatalogResult getElementsFromPool(String poolID, boolean unused)
    {
        Coll c = (Coll) m_pools.get(poolID);
        if (c == null)
        {
            return refuse("getElementsFromPool", "IWNE9006E", new String[] {poolID});
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < c.m_members.size(); i++)
        {
            String id = (String) c.m_members.get(i);
            if (servicesOf(id).isEmpty() == unused)
            {
                list.add(toApi(id));
            }
        }
        return found(list);
    }

    // ------------------------------------------------------------------ group and pool members

    private ElementCatalogResult checkNew(String operation, String id, TreeMap colls)
    {
        if (id == null || id.trim().length() == 0)
        {
            return refuse(operation, "IWNE9013E", new String[0]);
        }
        if (colls.containsKey(id))
        {
            return refuse(operation, colls == m_groups ? "IWNE9002E" : "IWNE9005E", new String[] {id});
        }
        return null;
    }

    private static String[] ids(Element[] elements)
    {
        String[] ids = new String[elements == null ? 0 : elements.length];
        for (int i = 0; i < ids.length; i++)
        {
            ids[i] = elements[i] == null ? null : elements[i].getElementID();
        }
        return ids;
    }

    private List addMembers(Coll c, boolean pool, String[] elementIDs)
    {
        ArrayList details = new ArrayList();
        for (int i = 0; elementIDs != null && i < elementIDs.length; i++)
        {
            details.add(addMember(c, pool, elementIDs[i]));
        }
        return details;
    }

    /**
     * Volumes only; a volume is in at most one pool, a pool volume is in no group, and a volume
     * a session uses joins neither.
     */
    private ECResult addMember(Coll c, boolean pool, String id)
    {
        Elem e = id == null ? null : (Elem) m_elements.get(id);
        if (e == null)
        {
            return new ECResult(2, "IWNE9001E", new String[] {String.valueOf(id)});
        }
        if (!"VOL".equals(e.m_base))
        {
            return new ECResult(2, "IWNE9014E", new String[] {id});
        }
        if (c.m_members.contains(id))
        {
            return new ECResult(2, "IWNE9009E", new String[] {id, c.m_id});
        }
        Vector pools = holders(m_pools, id);
        Vector groups = holders(m_groups, id);
        Vector services = servicesOf(id);
        if (!pools.isEmpty())
        {
            return new ECResult(2, "IWNE9011E", new String[] {id, (String) pools.get(0)});
        }
        if (pool && !groups.isEmpty())
        {
            return new ECResult(2, "IWNE9015E", new String[] {id, (String) groups.get(0)});
        }
        if (!services.isEmpty())
        {
            return new ECResult(2, "IWNE9016E", new String[] {id, (String) services.get(0)});
        }
        c.m_members.add(id);
        return new ECResult(0, "IWNE9062I", new String[] {id, c.m_id});
    }

    private static ECResult removeMember(Coll c, String id)
    {
        if (id == null || !c.m_members.remove(id))
        {
            return new ECResult(2, "IWNE9008E", new String[] {String.valueOf(id), c.m_id});
        }
        return new ECResult(0, "IWNE9065I", new String[] {id, c.m_id});
    }

    // ------------------------------------------------------------------ services

    /** Criteria values are String[]: serviceType and serviceName. */
    public synchronized ElementCatalogResult getServices(Hashtable criteria)
    {
        String bad = unknownKey(criteria, new String[] {"serviceType", "serviceName"});
        if (bad != null)
        {
            return refuse("getServices", "IWNE9010E", new String[] {bad});
        }
        String[] types = (String[]) criteria.get("serviceType");
        String[] names = (String[]) criteria.get("serviceName");
        ArrayList list = new ArrayList();
        for (Iterator it = m_sessions.values().iterator(); it.hasNext();)
        {
            Session s = (Session) it.next();
            if ((types == null || contains(types, SERVICE_TYPE)) && (names == null || contains(names, s.m_name)))
            {
                list.add(new Service(s.m_name, SERVICE_TYPE));
            }
        }
        if (list.isEmpty())
        {
            String asked = types == null ? "" : java.util.Arrays.asList(types).toString();
            return new ElementCatalogResult(0, "IWNE9102I", new String[] {"0"}, new Entity[0],
                new ECResult[] {new ECResult(0, "IWNE9118I", new String[] {asked})});
        }
        return found(list);
    }

    public synchronized ElementCatalogResult getServicesForGroup(String groupID)
    {
        if (!m_groups.containsKey(groupID))
        {
            return refuse("getServicesForGroup", "IWNE9003E", new String[] {groupID});
        }
        ArrayList list = new ArrayList();
        for (Iterator it = m_sessions.values().iterator(); it.hasNext();)
        {
            Session s = (Session) it.next();
            if (groupID.equals(s.m_group))
            {
                list.add(new Service(s.m_name, SERVICE_TYPE));
            }
        }
        return found(list);
    }

    // ------------------------------------------------------------------ hardware layer

    /** The paths of one device type's boxes (by the type prefix of the path source). */
    public synchronized GenericPathStateResult queryAllGenericPaths(String deviceType)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < m_paths.size(); i++)
        {
            GenericPathIdentification p = (GenericPathIdentification) m_paths.get(i);
            if (p.getPathSourceID().startsWith(deviceType + ":"))
            {
                list.add(p);
            }
        }
        return new GenericPathStateResult(0, "IWNH1001I", new String[] {String.valueOf(list.size()), deviceType},
            (GenericPathIdentification[]) list.toArray(new GenericPathIdentification[0]));
    }

    /** Each known ESS volume with the copy relationships its established pairs form. */
    public synchronized VolumeStateResult getVolumeState(ESSVolumeIdentification[] volumes)
    {
        ArrayList list = new ArrayList();
        for (int v = 0; v < volumes.length; v++)
        {
            String id = volumes[v].toString();
            Elem e = (Elem) m_elements.get(id);
            if (e == null || !"VOL".equals(e.m_base) || !"ESS".equals(e.m_type))
            {
                continue;
            }
            ESSVolumeIdentification answer = new ESSVolumeIdentification(id);
            for (Iterator it = m_sessions.values().iterator(); it.hasNext();)
            {
                Session s = (Session) it.next();
                for (int c = 0; c < s.m_copysets.size(); c++)
                {
                    Copyset cs = (Copyset) s.m_copysets.get(c);
                    for (int q = 0; q < cs.m_pairs.length; q++)
                    {
                        Sequence seq = s.m_rule.m_seqs[q];
                        String src = cs.m_elems[seq.getSource()];
                        String tgt = cs.m_elems[seq.getTarget()];
                        if (cs.m_pairs[q] != null && !"SIMPLEX".equals(cs.m_pairs[q].m_state)
                            && (id.equals(src) || id.equals(tgt)))
                        {
                            answer.getRelationships().add(new Relationship(new StorageIdentification(src),
                                new StorageIdentification(tgt), "Continuous".equals(seq.getSequenceType())
                                    ? Relationship.CONTINUOUS : Relationship.POINT_IN_TIME));
                        }
                    }
                }
            }
            list.add(answer);
        }
        int type = list.size() == volumes.length ? 0 : 1;
        return new VolumeStateResult(type, type == 0 ? "IWNH1002I" : "IWNH1003W",
            new String[] {String.valueOf(list.size()), String.valueOf(volumes.length)},
            (ESSVolumeIdentification[]) list.toArray(new ESSVolumeIdentification[0]));
    }
}
