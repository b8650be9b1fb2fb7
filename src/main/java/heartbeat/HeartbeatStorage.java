/*
 * Names the preference key for the heartbeat count and formats epoch milliseconds as UTC day text.
 */
package heartbeat;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import prefs.PrefKey;

/** Heartbeats are kept in preferences as sets of the UTC dates they were sent on. */
public final class HeartbeatStorage {
    public static final PrefKey COUNT_KEY = new PrefKey("heartbeat-count");

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);

    public static String formatDate(long millis) {
        // Because the zone is fixed to UTC, the same instant gives the same day text on every
        // device.
        return DATE.format(Instant.ofEpochMilli(millis));
    }
}
