/*
 * Tests ValueMapper in the modes its constructor argument picks. Mode 0 turns a byte into two
 * lowercase hex digits, mode 1 gives an Integer of at least 65536, and mode 2 passes job elements
 * through but gives null for context elements. In both of the first two modes a null input throws.
 * A mapper built on a HeartbeatStorage prunes stored dates to today's and writes a count.
 */
package device.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import context.ContextElement;

import heartbeat.HeartbeatStorage;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.Set;

import jobs.JobElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.MutablePrefs;
import prefs.PrefKey;

@RunWith(RobolectricTestRunner.class)
public class ValueMapperTest {
    @Test
    public void mapsBytesRandomNumbersAndJobElements() {
        ValueMapper hex = new ValueMapper(0);
        assertEquals("0a", hex.map((byte) 10));
        // (byte) -1 gives "ff" and not a signed form, so the byte is read as 0 to 255.
        assertEquals("ff", hex.map((byte) -1));
        assertThrows(NullPointerException.class, () -> hex.map(null));

        ValueMapper random = new ValueMapper(1);
        // A thousand calls with the same input check that the lower bound holds on every result,
        // not only on one.
        for (int i = 0; i < 1000; i++) {
            assertTrue((Integer) random.map("seed") >= 65536);
        }
        assertThrows(NullPointerException.class, () -> random.map(null));

        JobElement job = new JobElement() { };
        assertSame(job, new ValueMapper(2).map(job));
        assertNull(new ValueMapper(2).map(new ContextElement() { }));
    }

    @Test
    public void prunesHeartbeatsToToday() {
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        PrefKey current = new PrefKey("current");
        PrefKey stale = new PrefKey("stale");
        PrefKey other = new PrefKey("other");
        MutablePrefs prefs = new MutablePrefs();
        prefs.set(current, Set.of(today, "2020-01-01"));
        prefs.set(stale, Set.of("2020-01-02"));
        prefs.set(other, "kept");
        new ValueMapper(new HeartbeatStorage()).map(prefs);
        // Today's date stays, the 2020 dates go, the key that is left with no dates is removed,
        // the value that is not a set is untouched, and COUNT_KEY is added with 1L.
        assertEquals(Map.of(current, Set.of(today), other, "kept", HeartbeatStorage.COUNT_KEY, 1L), prefs.asMap());

        prefs.remove(current);
        new ValueMapper(new HeartbeatStorage()).map(prefs);
        // With no date of today left, COUNT_KEY is not written at all, rather than written as
        // zero.
        assertFalse(prefs.asMap().containsKey(HeartbeatStorage.COUNT_KEY));
    }
}
