/*
 * Builds UISession objects from SessionInfo records with chosen flags and checks the number
 * getStatus gives. The result is 0, 1 or 2 for the two copy types tested, and 3 when the copy
 * rules or the session info are missing.
 */
package com.ibm.storage.mdm.console.rm;

import static org.junit.Assert.assertEquals;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.common.Service;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.base.policy.Sequence;

import org.junit.Test;

/**
 * A session's status follows its copy type and the recoverable, shadowing and exception flags.
 */
public class UISessionStatusTest
{
    /**
     * The flag array holds recoverable, shadowing and exception in that order; its fourth entry is
     * true in every case here.
     */
    private static int status(String copyType, boolean recoverable, boolean shadowing, boolean exception)
    {
        SessionInfo info = new SessionInfo("s", "", "DEFINED", new CopyRules(copyType, copyType, new Sequence[0]),
            new Group[0], new SequenceInfo[0], new boolean[] { recoverable, shadowing, exception, true }, new int[3]);
        return new UISession(new Service("s", "Replication Manager"), info).getStatus();
    }

    @Test
    public void pointInTimeIgnoresShadowing()
    {
        assertEquals(0, status("PointInTime", true, false, false));
        // Shadowing without recoverable still gives 1, and the exception flag gives 2 even with
        // the other two flags set.
        assertEquals(1, status("PointInTime", false, true, false));
        assertEquals(2, status("PointInTime", true, true, true));
    }

    @Test
    public void continuousNeedsRecoverableAndNoException()
    {
        assertEquals(0, status("ContinuousSynch", true, false, false));
        assertEquals(1, status("ContinuousSynch", false, true, false));
        // Exception gives 2 here with recoverable false.
        assertEquals(2, status("ContinuousSynch", false, false, true));
    }

    @Test
    public void otherCopyTypesAreUnknownWithTheirImage()
    {
        // Null copy rules give status 3 and the unknown image.
        SessionInfo info = new SessionInfo("s", "", "DEFINED", null, new Group[0], new SequenceInfo[0],
            new boolean[] { true, true, false, true }, new int[3]);
        UISession session = new UISession(new Service("s", "Replication Manager"), info);
        assertEquals(3, session.getStatus());
        assertEquals("com/ibm/ps/uil/nls/status_unknown_16.gif", session.getStatusImage());
    }

    @Test
    public void aSessionWithoutInfoIsUnknown()
    {
        UISession session = new UISession(null, null);
        session.setCopyType("PointInTime");
        // With neither service nor info, setStatus gives 3 even though the copy type is set.
        session.setStatus();
        assertEquals(3, session.getStatus());
    }
}
