package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Holds attempt information for an attempt group.
 * attemptCount  Amount of attempts utilized for the group
 * groupUuid     The UUID of the attempt group
 * maxAttempts   The maximum allowed attempts for the group
 */
public final class AttemptGroup {

    public int attemptCount;
    public long lastAttemptTime;
    public String groupUuid;
    public int maxAttempts;
    /**
     * This timeout is fixed at 30 minutes, which is 1,800,000 ms.
     */
    public final long groupTimeoutMillis = TimeUnit.MINUTES.toMillis(30L);

    /* Each set bit of mask replaces the matching argument with its default value */
    public AttemptGroup(int attemptCount, long lastAttemptTime,
                        String groupUuid, int maxAttempts, int mask) {
        // Bit 1 resets attemptCount to 0, bit 2 resets lastAttemptTime to 0, bit 4 sets groupUuid
        // to "" and bit 8 sets maxAttempts to 1. For example, mask 9 applies bits 1 and 8.
        if ((mask & 1) != 0) {
            attemptCount = 0;
        }
        if ((mask & 2) != 0) {
            lastAttemptTime = 0L;
        }
        if ((mask & 4) != 0) {
            groupUuid = "";
        }
        int resolvedMaxAttempts = (mask & 8) != 0 ? 1 : maxAttempts;
        this.attemptCount = attemptCount;
        this.lastAttemptTime = lastAttemptTime;
        this.groupUuid = groupUuid;
        this.maxAttempts = resolvedMaxAttempts;
    }
}
