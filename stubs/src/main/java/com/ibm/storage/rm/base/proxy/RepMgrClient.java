/* Stand-in for the SOAP client of the replication server: answers from the stand-in store. */
package com.ibm.storage.rm.base.proxy;

import com.ibm.storage.mdm.common.ServerSessions;
import com.ibm.storage.rm.base.AvailableCmdsResult;
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.CopysetInfo;
import com.ibm.storage.rm.base.GetCopyRulesResult;
import com.ibm.storage.rm.base.PairInfo;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.CopyRules;

import java.net.MalformedURLException;
import java.util.Hashtable;

import org.apache.soap.SOAPException;

import proxy.soap.ibm.mdm.ProxyException;

/**
 * In this stub each call is answered by the in-process store from ServerSessions.get(), and no
 * SOAP request goes to the host and port given at construction.
 */
public class RepMgrClient
{
    /**
     * Here only the host and port are checked, through ProxyException.checkAddress; the user and
     * password are ignored and no connection is opened.
     */
    public RepMgrClient(String host, int port, String user, String password) throws ProxyException
    {
        ProxyException.checkAddress(host, port);
    }

    public GetCopyRulesResult getAvailableCopyRules() throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().getAvailableCopyRules();
    }

    /**
     * @param poolCriteria sequence name to LocationPoolCriteria
     * @param approval true: copysets are approved as they are generated
     */
    public RMCmdResult replicateGroup(String groupName, String sessionName, CopyRules rules, Hashtable poolCriteria,
        String description, boolean approval) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().replicateGroup(groupName, sessionName, rules, poolCriteria, description, approval);
    }

    public SessionInfo getSessionInfo(String sessionName) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().getSessionInfo(sessionName);
    }

    public RMCmdResult destroySession(String sessionName) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().destroySession(sessionName);
    }

    public RMCmdResult runCommand(String sessionName, String command) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().runCommand(sessionName, command);
    }

    public AvailableCmdsResult getAvailableCommands(String sessionName) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().getAvailableCommands(sessionName);
    }

    public RMCmdResult approveCopyset(String sessionName, String[] copysetIDs) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().approveCopyset(sessionName, copysetIDs);
    }

    public RMCmdResult generatePairings(String sessionName) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().generatePairings(sessionName);
    }

    public PairInfo getPairInfo(String sessionName, String sequenceName) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().getPairInfo(sessionName, sequenceName);
    }

    public PairInfo getPairInfoByCopyset(String sessionName, String copysetID) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().getPairInfoByCopyset(sessionName, copysetID);
    }

    public CopysetInfo getAllCopysets(String sessionName) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().getAllCopysets(sessionName);
    }

    public RMCmdResult recreateCopyset(String sessionName, String copysetName, CopySet copyset)
        throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().recreateCopyset(sessionName, copysetName, copyset);
    }

    public RMCmdResult modifyDescription(String sessionName, String description) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().modifyDescription(sessionName, description);
    }

    public RMCmdResult modifyApproveGenerated(String sessionName, boolean auto) throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().modifyApproveGenerated(sessionName, auto);
    }

    /** @param poolCriteria sequence name to LocationPoolCriteria */
    public RMCmdResult modifyPoolCriteria(String sessionName, Hashtable poolCriteria)
        throws MalformedURLException, SOAPException
    {
        return ServerSessions.get().modifyPoolCriteria(sessionName, poolCriteria);
    }
}
