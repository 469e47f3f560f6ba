package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Holds attempt information for an attempt group.
 * scenario       The capture scenario that the group's attempts share
 * groupUuid      The UUID of the attempt group
 * attemptNumber  The number of the current attempt in the group
 */
public final class AttemptGroup {

    public int scenario;
    public long lastAttemptTime;
    public String groupUuid;
    public int attemptNumber;
    /**
     * This timeout is fixed at 30 minutes, which is 1,800,000 ms.
     */
    public final long groupTimeoutMillis = TimeUnit.MINUTES.toMillis(30L);

    /* Each set bit of mask replaces the matching argument with its default value */
    public AttemptGroup(int scenario, long lastAttemptTime,
                        String groupUuid, int attemptNumber, int mask) {
        // Bit 1 resets scenario to 0, bit 2 resets lastAttemptTime to 0, bit 4 sets groupUuid
        // to "" and bit 8 sets attemptNumber to 1. For example, mask 9 applies bits 1 and 8.
        if ((mask & 1) != 0) {
            scenario = 0;
        }
        if ((mask & 2) != 0) {
            lastAttemptTime = 0L;
        }
        if ((mask & 4) != 0) {
            groupUuid = "";
        }
        int resolvedAttemptNumber = (mask & 8) != 0 ? 1 : attemptNumber;
        this.scenario = scenario;
        this.lastAttemptTime = lastAttemptTime;
        this.groupUuid = groupUuid;
        this.attemptNumber = resolvedAttemptNumber;
    }
}
