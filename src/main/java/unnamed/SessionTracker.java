/*
 * Groups repeated attempts into sessions. updateSession continues the current group, adding one
 * attempt, while the scenario is unchanged and the last attempt is within the timeout. Otherwise
 * it starts a new group with a random UUID.
 */
package unnamed;

import java.util.Date;
import java.util.UUID;

public final class SessionTracker {
    public AttemptGroup session = new AttemptGroup(0, 0L, null, 0, 15);
    public final Date sessionStart = new Date();

    public final void updateSession(int scenario) {
        boolean scenarioChanged = scenario != this.session.scenario;
        AttemptGroup group = this.session;
        long now = System.currentTimeMillis();
        // abs makes a clock that jumps backwards also count as elapsed time.
        boolean timedOut = Math.abs(group.lastAttemptTime - now) > group.groupTimeoutMillis;
        AttemptGroup session;
        if (!scenarioChanged && !timedOut) {
            session = this.session;
            session.attemptNumber++;
            session.lastAttemptTime = now;
        } else {
            session = new AttemptGroup(scenario, now, UUID.randomUUID().toString(), 0, 8);
        }
        this.session = session;
    }
}
