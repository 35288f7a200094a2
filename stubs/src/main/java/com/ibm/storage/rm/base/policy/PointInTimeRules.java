/* Stand-in for the replication server's default point-in-time copy rules: one sequence from position 0 to 1. */
package com.ibm.storage.rm.base.policy;

public class PointInTimeRules extends CopyRules
{
    public static final String NAME = "PointInTime";
    public static final String SEQUENCE = "PIT1";

    public PointInTimeRules()
    {
        super(NAME, "PointInTime", new Sequence[] {new Sequence(SEQUENCE, "PointInTime", 0, 1)});
    }
}
