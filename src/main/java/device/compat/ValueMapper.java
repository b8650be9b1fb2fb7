/*
 * Four small mappings chosen by kind: a byte to two hex digits, any non-null value to a random
 * int, a context element kept only if it is a job element, and, by default, pruning of heartbeat
 * date sets in preferences down to today.
 */
package device.compat;

import checks.NullChecks;

import context.ContextElement;

import functions.Mapping;

import heartbeat.HeartbeatStorage;

import java.util.Map;
import java.util.Set;

import jobs.JobElement;

import prefs.MutablePrefs;
import prefs.PrefKey;

import random.RandomSource;

public final class ValueMapper implements Mapping {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object map(Object value) {
        switch (this.kind) {
            case 0:
                {
                    Byte boxed = (Byte) value;
                    // Negative bytes format unsigned: -1 gives "ff", 10 gives "0a".
                    return String.format("%02x", boxed.byteValue());
                }
            case 1:
                {
                    NullChecks.checkParameter("it", value);
                    // nextInt yields 0 to 2147418111, so adding 65536 gives 65536 up to
                    // Integer.MAX_VALUE; the input is only null-checked.
                    return RandomSource.DEFAULT.asRandom().nextInt(2147418112) + 65536;
                }
            case 2:
                {
                    ContextElement element = (ContextElement) value;
                    // Any other element maps to null.
                    return element instanceof JobElement ? element : null;
                }
            default:
                {
                    MutablePrefs prefs = (MutablePrefs) value;
                    PrefKey countKey = HeartbeatStorage.COUNT_KEY;
                    long count = 0L;
                    // Set-valued entries keep only today's date or are removed; the kept count is stored under countKey.
                    for (Map.Entry<PrefKey, Object> entry : prefs.asMap().entrySet()) {
                        if (entry.getValue() instanceof Set) {
                            PrefKey key = entry.getKey();
                            Set dates = (Set) entry.getValue();
                            String today = HeartbeatStorage.formatDate(System.currentTimeMillis());
                            if (dates.contains(today)) {
                                // The entry keeps an unmodifiable set holding only today.
                                prefs.set(key, Set.of(today));
                                count += 1L;
                                continue;
                            }
                            // A set without today's date is removed entirely.
                            prefs.remove(key);
                        }
                    }
                    // With three date entries of which one holds today, two are removed and 1 is
                    // stored; with none kept, the count key is removed rather than set to 0.
                    if (count == 0L) {
                        prefs.remove(countKey);
                    } else {
                        prefs.set(countKey, count);
                    }
                    return null;
                }
        }
    }

    /**
     * The storage is not kept; kind 3 selects the default pruning branch.
     */
    public ValueMapper(HeartbeatStorage storage) {
        kind = 3;
    }
}
