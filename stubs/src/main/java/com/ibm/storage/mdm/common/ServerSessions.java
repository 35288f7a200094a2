/*
 * Stand-in support: not part of the storage management server's client API.
 * The stand-in replication server: copy rules, sessions, copysets, pairs and session commands,
 * worked on the shared ServerStore.
 *
 * Session states and commands: a session starts DEFINED. Rules of type Continuous: DEFINED
 * -Start-> PREPARED -Suspend-> SUSPENDED -Recover-> RECOVERED; Start from SUSPENDED or RECOVERED
 * goes back to PREPARED; Terminate from PREPARED, SUSPENDED or RECOVERED goes to DEFINED.
 * Rules of type PointInTime: DEFINED -Flash-> FLASHED, Flash again, Terminate -> DEFINED.
 * Pair states: SIMPLEX, DUPLEX, SUSPENDED, RECOVERED, FLASHED. Commands move the pairs of
 * approved, valid copysets only.
 */
package com.ibm.storage.mdm.common;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.mdm.common.ServerStore.Coll;
import com.ibm.storage.mdm.common.ServerStore.Copyset;
import com.ibm.storage.mdm.common.ServerStore.Elem;
import com.ibm.storage.mdm.common.ServerStore.PairRec;
import com.ibm.storage.mdm.common.ServerStore.Rule;
import com.ibm.storage.mdm.common.ServerStore.Session;
import com.ibm.storage.rm.base.AvailableCmdsResult;
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.CopysetInfo;
import com.ibm.storage.rm.base.GetCopyRulesResult;
import com.ibm.storage.rm.base.LocationPoolCriteria;
import com.ibm.storage.rm.base.Pair;
import com.ibm.storage.rm.base.PairInfo;
import com.ibm.storage.rm.base.PairStateCount;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.base.policy.Sequence;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

public final class ServerSessions
{
    private static final String[][] CONTINUOUS_COMMANDS = {
        {"DEFINED", "Start"}, {"PREPARED", "Suspend", "Terminate"}, {"SUSPENDED", "Start", "Recover", "Terminate"},
        {"RECOVERED", "Start", "Terminate"}};
    private static final String[][] POINT_IN_TIME_COMMANDS = {{"DEFINED", "Flash"}, {"FLASHED", "Flash", "Terminate"}};

    private final ServerStore m_store;

    private ServerSessions(ServerStore store)
    {
        m_store = store;
    }

    /** The replication server working on this run's store. */
    public static ServerSessions get()
    {
        return new ServerSessions(ServerStore.get());
    }

    // ------------------------------------------------------------------ results

    private static com.ibm.storage.mdrm.base.CmdResult detail(int type, String key, String[] inserts)
    {
        return new com.ibm.storage.mdrm.base.CmdResult(type, key, inserts);
    }

    private static RMCmdResult refuse(String key, String[] inserts)
    {
        return new RMCmdResult(2, key, inserts, new com.ibm.storage.mdrm.base.CmdResult[] {detail(2, key, inserts)});
    }

    /** Type 0 when every detail is ok, 2 when every one failed, else 1. */
    private static RMCmdResult done(String key, String[] inserts, List details)
    {
        int failed = 0;
        for (int i = 0; i < details.size(); i++)
        {
            failed += ((com.ibm.storage.mdm.common.CmdResult) details.get(i)).getResultType() != 0 ? 1 : 0;
        }
        int type = failed == 0 ? 0 : failed == details.size() ? 2 : 1;
        return new RMCmdResult(type, key, inserts,
            (com.ibm.storage.mdrm.base.CmdResult[]) details.toArray(new com.ibm.storage.mdrm.base.CmdResult[0]));
    }

    private Session session(String name)
    {
        return name == null ? null : (Session) m_store.m_sessions.get(name);
    }

    private Rule rule(String name)
    {
        for (int i = 0; i < m_store.m_rules.size(); i++)
        {
            Rule r = (Rule) m_store.m_rules.get(i);
            if (r.m_name.equals(name))
            {
                return r;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ copy rules

    public GetCopyRulesResult getAvailableCopyRules()
    {
        synchronized (m_store)
        {
            CopyRules[] rules = new CopyRules[m_store.m_rules.size()];
            com.ibm.storage.mdrm.base.CmdResult[] details = new com.ibm.storage.mdrm.base.CmdResult[rules.length];
            for (int i = 0; i < rules.length; i++)
            {
                Rule r = (Rule) m_store.m_rules.get(i);
                rules[i] = r.toApi();
                details[i] = detail(0, "IWNR1063I", new String[] {r.m_name, r.m_type, String.valueOf(r.m_seqs.length)});
            }
            return new GetCopyRulesResult(0, "IWNR1062I", new String[] {String.valueOf(rules.length)}, details, rules);
        }
    }

    // ------------------------------------------------------------------ sessions

    /**
     * Creates a session over a group: one copyset per group volume, targets drawn per sequence
     * from the pools whose location matches that sequence's criteria (any pool when none given).
     */
    public RMCmdResult replicateGroup(String groupName, String sessionName, CopyRules rules, Hashtable poolCriteria,
        String description, boolean approval)
    {
        synchronized (m_store)
        {
            if (sessionName == null || sessionName.trim().length() == 0)
            {
                return refuse("IWNR2014E", new String[0]);
            }
            if (session(sessionName) != null)
            {
                return refuse("IWNR2001E", new String[] {sessionName});
            }
            Coll group = (Coll) m_store.m_groups.get(groupName);
            if (group == null)
            {
                return refuse("IWNR2003E", new String[] {String.valueOf(groupName)});
            }
            Rule rule = rules == null ? null : rule(rules.getName());
            if (rule == null)
            {
                return refuse("IWNR2004E", new String[] {rules == null ? "null" : rules.getName()});
            }
            Session s = new Session();
            RMCmdResult refused = setCriteria(s, rule, poolCriteria);
            if (refused != null)
            {
                return refused;
            }
            s.m_name = sessionName;
            s.m_description = description == null ? "" : description;
            s.m_group = groupName;
            s.m_rule = rule;
            s.m_autoApprove = approval;
            m_store.m_sessions.put(sessionName, s);
            ArrayList failed = new ArrayList();
            for (int i = 0; i < group.m_members.size(); i++)
            {
                Copyset cs = newCopyset(s, (String) group.m_members.get(i));
                if (!cs.isValid())
                {
                    failed.add(cs.m_last);
                }
            }
            String[] inserts = {sessionName, groupName, String.valueOf(s.m_copysets.size())};
            if (failed.isEmpty())
            {
                return new RMCmdResult(0, "IWNR1066I", inserts, new com.ibm.storage.mdrm.base.CmdResult[0]);
            }
            failed.add(0, detail(1, "IWNR1021I", new String[] {sessionName, String.valueOf(failed.size())}));
            return new RMCmdResult(1, "IWNR1020W", inserts,
                (com.ibm.storage.mdrm.base.CmdResult[]) failed.toArray(new com.ibm.storage.mdrm.base.CmdResult[0]));
        }
    }

    /** Takes sequence name to LocationPoolCriteria; a name the rule does not have is refused. */
    private static RMCmdResult setCriteria(Session s, Rule rule, Hashtable poolCriteria)
    {
        Hashtable filters = new Hashtable();
        for (Enumeration e = poolCriteria == null ? new Hashtable().keys() : poolCriteria.keys(); e.hasMoreElements();)
        {
            String name = String.valueOf(e.nextElement());
            if (rule.indexOf(name) < 0)
            {
                return refuse("IWNR2010E", new String[] {name, rule.m_name});
            }
            String filter = ((LocationPoolCriteria) poolCriteria.get(name)).getLocationFilter();
            filters.put(name, filter == null ? "%" : filter);
        }
        s.m_criteria.putAll(filters);
        return null;
    }

    public SessionInfo getSessionInfo(String sessionName)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            if (s == null)
            {
                return new SessionInfo(2, "IWNR2002E", new String[] {String.valueOf(sessionName)});
            }
            Sequence[] seqs = s.m_rule.m_seqs;
            SequenceInfo[] infos = new SequenceInfo[seqs.length];
            for (int q = 0; q < seqs.length; q++)
            {
                int[] counts = new int[4];
                Date latest = null;
                TreeMap states = new TreeMap();
                for (int c = 0; c < s.m_copysets.size(); c++)
                {
                    PairRec p = ((Copyset) s.m_copysets.get(c)).m_pairs[q];
                    if (p == null)
                    {
                        counts[0]++;
                        continue;
                    }
                    counts[0] += p.m_last != null && p.m_last.getResultType() == 2 ? 1 : 0;
                    counts[1] += p.m_recoverable ? 1 : 0;
                    counts[2] += p.m_shadowing ? 1 : 0;
                    counts[3]++;
                    latest = p.m_time != null && (latest == null || p.m_time.after(latest)) ? p.m_time : latest;
                    Integer n = (Integer) states.get(p.m_state);
                    states.put(p.m_state, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
                }
                PairStateCount[] stateCounts = new PairStateCount[states.size()];
                int i = 0;
                for (Iterator it = states.keySet().iterator(); it.hasNext(); i++)
                {
                    String state = (String) it.next();
                    stateCounts[i] = new PairStateCount(state, ((Integer) states.get(state)).intValue());
                }
                LocationPoolCriteria criteria = new LocationPoolCriteria();
                criteria.setLocationFilter(filter(s, seqs[q]));
                infos[q] = new SequenceInfo(seqs[q].getName(), criteria, counts[3] > 0 && counts[2] == counts[3],
                    counts[3] > 0 && counts[1] == counts[3], counts, latest, stateCounts);
            }
            List active = activePairs(s);
            boolean recoverable = !active.isEmpty();
            boolean shadowing = !active.isEmpty();
            for (int i = 0; i < active.size(); i++)
            {
                recoverable &= ((PairRec) active.get(i)).m_recoverable;
                shadowing &= ((PairRec) active.get(i)).m_shadowing;
            }
            int notApproved = 0;
            int invalid = 0;
            boolean exception = false;
            for (int c = 0; c < s.m_copysets.size(); c++)
            {
                Copyset cs = (Copyset) s.m_copysets.get(c);
                notApproved += cs.m_approved ? 0 : 1;
                invalid += cs.isValid() ? 0 : 1;
                for (int q = 0; q < cs.m_pairs.length; q++)
                {
                    exception |= cs.m_pairs[q] == null || cs.m_pairs[q].m_last != null
                        && cs.m_pairs[q].m_last.getResultType() == 2;
                }
            }
            Coll g = (Coll) m_store.m_groups.get(s.m_group);
            return new SessionInfo(s.m_name, s.m_description, s.m_state, s.m_rule.toApi(),
                g == null ? new Group[0] : new Group[] {m_store.toGroup(g)}, infos,
                new boolean[] {recoverable, shadowing, exception, s.m_autoApprove},
                new int[] {s.m_copysets.size(), notApproved, invalid});
        }
    }

    public RMCmdResult destroySession(String sessionName)
    {
        synchronized (m_store)
        {
            if (m_store.m_sessions.remove(sessionName) == null)
            {
                return refuse("IWNR2002E", new String[] {String.valueOf(sessionName)});
            }
            return done("IWNR1067I", new String[] {sessionName}, new ArrayList());
        }
    }

    public RMCmdResult modifyDescription(String sessionName, String description)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            if (s == null)
            {
                return refuse("IWNR2002E", new String[] {String.valueOf(sessionName)});
            }
            s.m_description = description == null ? "" : description;
            return done("IWNR1072I", new String[] {sessionName}, new ArrayList());
        }
    }

    public RMCmdResult modifyApproveGenerated(String sessionName, boolean auto)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            if (s == null)
            {
                return refuse("IWNR2002E", new String[] {String.valueOf(sessionName)});
            }
            s.m_autoApprove = auto;
            return done("IWNR1073I", new String[] {sessionName, String.valueOf(auto)}, new ArrayList());
        }
    }

    /** New criteria apply to targets drawn from now on (generatePairings). */
    public RMCmdResult modifyPoolCriteria(String sessionName, Hashtable poolCriteria)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            if (s == null)
            {
                return refuse("IWNR2002E", new String[] {String.valueOf(sessionName)});
            }
            RMCmdResult refused = setCriteria(s, s.m_rule, poolCriteria);
            return refused != null ? refused : done("IWNR1074I", new String[] {sessionName}, new ArrayList());
        }
    }

    // ------------------------------------------------------------------ commands

    private static String[] commands(Session s)
    {
        String[][] table = "Continuous".equals(s.m_rule.m_type) ? CONTINUOUS_COMMANDS : POINT_IN_TIME_COMMANDS;
        for (int i = 0; i < table.length; i++)
        {
            if (table[i][0].equals(s.m_state))
            {
                String[] cmds = new String[table[i].length - 1];
                System.arraycopy(table[i], 1, cmds, 0, cmds.length);
                return cmds;
            }
        }
        return new String[0];
    }

    public AvailableCmdsResult getAvailableCommands(String sessionName)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            if (s == null)
            {
                return new AvailableCmdsResult(2, "IWNR2002E", new String[] {String.valueOf(sessionName)}, new String[0]);
            }
            return new AvailableCmdsResult(0, "IWNR1079I", new String[] {sessionName, s.m_state}, commands(s));
        }
    }

    /** Pairs of approved, valid copysets: the ones commands move. */
    private static List activePairs(Session s)
    {
        ArrayList list = new ArrayList();
        for (int c = 0; c < s.m_copysets.size(); c++)
        {
            Copyset cs = (Copyset) s.m_copysets.get(c);
            for (int q = 0; cs.m_approved && cs.isValid() && q < cs.m_pairs.length; q++)
            {
                list.add(cs.m_pairs[q]);
            }
        }
        return list;
    }

    public RMCmdResult runCommand(String sessionName, String command)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            if (s == null)
            {
                return refuse("IWNR2002E", new String[] {String.valueOf(sessionName)});
            }
            if (!ServerStore.contains(commands(s), command))
            {
                return refuse("IWNR2005E", new String[] {String.valueOf(command), sessionName, s.m_state});
            }
            if (!"Terminate".equals(command) && activePairs(s).isEmpty())
            {
                return refuse("IWNR2011E", new String[] {sessionName});
            }
            Date now = new Date();
            for (int c = 0; c < s.m_copysets.size(); c++)
            {
                Copyset cs = (Copyset) s.m_copysets.get(c);
                for (int q = 0; cs.m_approved && cs.isValid() && q < cs.m_pairs.length; q++)
                {
                    Sequence seq = s.m_rule.m_seqs[q];
                    String state = pairState(command, "Continuous".equals(seq.getSequenceType()), cs.m_pairs[q].m_state);
                    if (state != null)
                    {
                        PairRec p = cs.m_pairs[q];
                        p.m_state = state;
                        p.m_shadowing = "DUPLEX".equals(state);
                        p.m_recoverable = "DUPLEX".equals(state) || "SUSPENDED".equals(state) || "FLASHED".equals(state);
                        p.m_new = p.m_new && "SIMPLEX".equals(state);
                        p.m_time = now;
                        p.m_last = detail(0, "IWNR1075I", new String[] {command, cs.m_elems[seq.getSource()],
                            cs.m_elems[seq.getTarget()], state});
                    }
                }
            }
            s.m_state = "Start".equals(command) ? "PREPARED" : "Suspend".equals(command) ? "SUSPENDED"
                : "Recover".equals(command) ? "RECOVERED" : "Flash".equals(command) ? "FLASHED" : "DEFINED";
            return done("IWNR1068I", new String[] {command, sessionName, s.m_state}, new ArrayList());
        }
    }

    /** The pair state a command leaves, or null when it does not touch the pair. */
    private static String pairState(String command, boolean continuous, String current)
    {
        if ("Terminate".equals(command))
        {
            return "SIMPLEX";
        }
        if (continuous)
        {
            return "Start".equals(command) ? "DUPLEX" : "Suspend".equals(command) && "DUPLEX".equals(current)
                ? "SUSPENDED" : "Recover".equals(command) && "SUSPENDED".equals(current) ? "RECOVERED" : null;
        }
        return "Flash".equals(command) || "Recover".equals(command) ? "FLASHED" : null;
    }

    // ------------------------------------------------------------------ copysets and pairs

    private static String filter(Session s, Sequence seq)
    {
        String filter = (String) s.m_criteria.get(seq.getName());
        return filter == null ? "%" : filter;
    }

    /** Adds a copyset for a group volume and draws its targets. */
    private Copyset newCopyset(Session s, String sourceID)
    {
        Copyset cs = new Copyset();
        cs.m_elems = new String[s.m_rule.slots()];
        cs.m_elems[0] = sourceID;
        cs.m_pairs = new PairRec[s.m_rule.m_seqs.length];
        s.m_copysets.add(cs);
        fillTargets(s, cs);
        cs.m_approved = s.m_autoApprove && cs.isValid();
        return cs;
    }

    /** Draws the missing targets of a copyset; sets its last result. */
    private void fillTargets(Session s, Copyset cs)
    {
        String missing = null;
        for (int q = 0; q < s.m_rule.m_seqs.length; q++)
        {
            Sequence seq = s.m_rule.m_seqs[q];
            String src = cs.m_elems[seq.getSource()];
            if (cs.m_elems[seq.getTarget()] == null && src != null)
            {
                cs.m_elems[seq.getTarget()] = drawTarget(src, filter(s, seq));
            }
            if (cs.m_pairs[q] == null && src != null && cs.m_elems[seq.getTarget()] != null)
            {
                cs.m_pairs[q] = new PairRec();
            }
            if (cs.m_pairs[q] == null && missing == null)
            {
                missing = seq.getName();
                cs.m_last = detail(2, "IWNR2007E", new String[] {cs.m_elems[0], missing, filter(s, seq)});
            }
        }
        if (missing == null)
        {
            cs.m_last = detail(0, "IWNR1076I", new String[] {cs.m_elems[0], s.m_name});
        }
    }

    /** The first unused pool volume at a matching location that fits the source. */
    private String drawTarget(String sourceID, String locationFilter)
    {
        for (Iterator it = m_store.m_pools.values().iterator(); it.hasNext();)
        {
            Coll pool = (Coll) it.next();
            for (int i = 0; ServerStore.like(pool.m_location, locationFilter) && i < pool.m_members.size(); i++)
            {
                String id = (String) pool.m_members.get(i);
                if (fits(sourceID, id) && m_store.isAvailable(id))
                {
                    return id;
                }
            }
        }
        return null;
    }

    /** Same device type and capacity type, at least the source's capacity, not the source. */
    private boolean fits(String sourceID, String targetID)
    {
        Elem src = (Elem) m_store.m_elements.get(sourceID);
        Elem tgt = (Elem) m_store.m_elements.get(targetID);
        return src != null && tgt != null && !sourceID.equals(targetID) && "VOL".equals(tgt.m_base)
            && tgt.m_type.equals(src.m_type) && tgt.m_capType.equals(src.m_capType) && tgt.m_capacity >= src.m_capacity;
    }

    private static Copyset copyset(Session s, String copysetID)
    {
        for (int c = 0; c < s.m_copysets.size(); c++)
        {
            Copyset cs = (Copyset) s.m_copysets.get(c);
            if (cs.m_elems[0].equals(copysetID))
            {
                return cs;
            }
        }
        return null;
    }

    public CopysetInfo getAllCopysets(String sessionName)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            if (s == null)
            {
                return new CopysetInfo(2, "IWNR2002E", new String[] {String.valueOf(sessionName)}, null);
            }
            CopySet[] sets = new CopySet[s.m_copysets.size()];
            for (int c = 0; c < sets.length; c++)
            {
                Copyset cs = (Copyset) s.m_copysets.get(c);
                Vector elements = new Vector();
                for (int i = 0; i < cs.m_elems.length; i++)
                {
                    elements.add(cs.m_elems[i] == null ? null : m_store.toApi(cs.m_elems[i]));
                }
                while (elements.lastElement() == null)
                {
                    elements.remove(elements.size() - 1);
                }
                sets[c] = new CopySet(cs.m_elems[0], elements, cs.m_approved, cs.isValid(), cs.m_last);
            }
            return new CopysetInfo(0, "IWNR1081I", new String[] {sessionName, String.valueOf(sets.length)}, sets);
        }
    }

    private static Pair toPair(Session s, Copyset cs, int q)
    {
        Sequence seq = s.m_rule.m_seqs[q];
        PairRec p = cs.m_pairs[q];
        return new Pair(cs.m_elems[0], cs.m_elems[seq.getSource()], cs.m_elems[seq.getTarget()], p.m_state,
            p.m_recoverable, p.m_shadowing, p.m_new, p.m_time, p.m_last);
    }

    public PairInfo getPairInfo(String sessionName, String sequenceName)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            int q = s == null ? -1 : s.m_rule.indexOf(sequenceName);
            if (q < 0)
            {
                return new PairInfo(2, s == null ? "IWNR2002E" : "IWNR2010E",
                    new String[] {s == null ? String.valueOf(sessionName) : String.valueOf(sequenceName), s == null ? ""
                        : s.m_rule.m_name}, null);
            }
            ArrayList pairs = new ArrayList();
            for (int c = 0; c < s.m_copysets.size(); c++)
            {
                Copyset cs = (Copyset) s.m_copysets.get(c);
                if (cs.m_pairs[q] != null)
                {
                    pairs.add(toPair(s, cs, q));
                }
            }
            return new PairInfo(0, "IWNR1082I", new String[] {sessionName, sequenceName},
                (Pair[]) pairs.toArray(new Pair[0]));
        }
    }

    public PairInfo getPairInfoByCopyset(String sessionName, String copysetID)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            Copyset cs = s == null ? null : copyset(s, copysetID);
            if (cs == null)
            {
                return new PairInfo(2, s == null ? "IWNR2002E" : "IWNR2006E",
                    new String[] {s == null ? String.valueOf(sessionName) : String.valueOf(copysetID), sessionName}, null);
            }
            ArrayList pairs = new ArrayList();
            for (int q = 0; q < cs.m_pairs.length; q++)
            {
                if (cs.m_pairs[q] != null)
                {
                    pairs.add(toPair(s, cs, q));
                }
            }
            return new PairInfo(0, "IWNR1082I", new String[] {sessionName, copysetID}, (Pair[]) pairs.toArray(new Pair[0]));
        }
    }

    public RMCmdResult approveCopyset(String sessionName, String[] copysetIDs)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            if (s == null)
            {
                return refuse("IWNR2002E", new String[] {String.valueOf(sessionName)});
            }
            ArrayList details = new ArrayList();
            for (int i = 0; i < copysetIDs.length; i++)
            {
                Copyset cs = copyset(s, copysetIDs[i]);
                if (cs == null)
                {
                    details.add(detail(2, "IWNR2006E", new String[] {String.valueOf(copysetIDs[i]), sessionName}));
                }
                else if (!cs.isValid())
                {
                    details.add(detail(2, "IWNR2013E", new String[] {copysetIDs[i]}));
                }
                else
                {
                    cs.m_approved = true;
                    cs.m_last = detail(0, "IWNR1069I", new String[] {copysetIDs[i]});
                    details.add(cs.m_last);
                }
            }
            return done("IWNR1069I", new String[] {String.valueOf(copysetIDs.length)}, details);
        }
    }

    /**
     * Adds copysets for group volumes that have none and draws the missing targets of invalid
     * copysets.
     */
    public RMCmdResult generatePairings(String sessionName)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            if (s == null)
            {
                return refuse("IWNR2002E", new String[] {String.valueOf(sessionName)});
            }
            ArrayList details = new ArrayList();
            for (int c = 0; c < s.m_copysets.size(); c++)
            {
                Copyset cs = (Copyset) s.m_copysets.get(c);
                if (!cs.isValid())
                {
                    fillTargets(s, cs);
                    cs.m_approved = cs.m_approved || s.m_autoApprove && cs.isValid();
                    details.add(cs.m_last);
                }
            }
            Coll g = (Coll) m_store.m_groups.get(s.m_group);
            for (int i = 0; g != null && i < g.m_members.size(); i++)
            {
                if (copyset(s, (String) g.m_members.get(i)) == null)
                {
                    details.add(newCopyset(s, (String) g.m_members.get(i)).m_last);
                }
            }
            return done(details.isEmpty() ? "IWNR1078I" : "IWNR1070I",
                new String[] {sessionName, String.valueOf(details.size())}, details);
        }
    }

    /**
     * Replaces the targets of a copyset. Position 0 must stay the copyset's volume; every other
     * volume must exist, fit the source and not be used elsewhere. Changed pairs start over.
     */
    public RMCmdResult recreateCopyset(String sessionName, String copysetName, CopySet copyset)
    {
        synchronized (m_store)
        {
            Session s = session(sessionName);
            Copyset cs = s == null ? null : copyset(s, copysetName);
            if (cs == null)
            {
                return s == null ? refuse("IWNR2002E", new String[] {String.valueOf(sessionName)})
                    : refuse("IWNR2006E", new String[] {String.valueOf(copysetName), sessionName});
            }
            Vector given = copyset.getElements();
            String[] elems = new String[cs.m_elems.length];
            ArrayList details = new ArrayList();
            for (int i = 0; given != null && i < Math.min(given.size(), elems.length); i++)
            {
                elems[i] = given.get(i) == null ? null : ((Element) given.get(i)).getElementID();
            }
            if (!copysetName.equals(elems[0]))
            {
                return refuse("IWNR2015E", new String[] {String.valueOf(elems[0]), copysetName});
            }
            for (int i = 1; i < elems.length; i++)
            {
                if (elems[i] == null || elems[i].equals(cs.m_elems[i]))
                {
                    continue;
                }
                if (!m_store.m_elements.containsKey(elems[i]))
                {
                    details.add(detail(2, "IWNR2009E", new String[] {elems[i]}));
                }
                else if (!fits(elems[0], elems[i]) || ServerStore.contains(elems, elems[i]) && indexOf(elems, elems[i]) != i)
                {
                    details.add(detail(2, "IWNR2016E", new String[] {elems[i], elems[0]}));
                }
                else if (!m_store.isAvailable(elems[i]) && !ServerStore.contains(cs.m_elems, elems[i]))
                {
                    details.add(detail(2, "IWNR2008E", new String[] {elems[i], (String) m_store.servicesOf(elems[i]).get(0)}));
                }
            }
            if (!details.isEmpty())
            {
                return new RMCmdResult(2, "IWNR2017E", new String[] {copysetName, sessionName},
                    (com.ibm.storage.mdrm.base.CmdResult[]) details.toArray(new com.ibm.storage.mdrm.base.CmdResult[0]));
            }
            for (int q = 0; q < cs.m_pairs.length; q++)
            {
                Sequence seq = s.m_rule.m_seqs[q];
                boolean same = equal(elems[seq.getSource()], cs.m_elems[seq.getSource()])
                    && equal(elems[seq.getTarget()], cs.m_elems[seq.getTarget()]);
                boolean complete = elems[seq.getSource()] != null && elems[seq.getTarget()] != null;
                cs.m_pairs[q] = !complete ? null : same && cs.m_pairs[q] != null ? cs.m_pairs[q] : new PairRec();
            }
            cs.m_elems = elems;
            cs.m_approved = s.m_autoApprove && cs.isValid();
            cs.m_last = detail(cs.isValid() ? 0 : 1, "IWNR1071I", new String[] {copysetName, sessionName});
            return new RMCmdResult(cs.m_last.getResultType(), "IWNR1071I", new String[] {copysetName, sessionName},
                new com.ibm.storage.mdrm.base.CmdResult[] {cs.m_last});
        }
    }

    private static boolean equal(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    private static int indexOf(String[] values, String value)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (value.equals(values[i]))
            {
                return i;
            }
        }
        return -1;
    }
}
