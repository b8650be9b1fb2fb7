package device.compat;

import ambashdata.android.app.MainActivity;

import checks.NullChecks;

import context.ContextElement;

import functions.Mapping;

import heartbeat.HeartbeatStorage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jobs.JobElement;

import prefs.MutablePrefs;
import prefs.PrefKey;

import random.RandomSource;
import random.RandomWrapper;

public final class ValueMapper implements Mapping {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object map(Object value) {
        int kind = this.kind;
        JobElement none = null;
        switch (kind) {
            case 0:
                {
                    Object[] args = new Object[1];
                    // A null value fails on the byteValue call.
                    Byte boxed = (Byte) value;
                    args[0] = boxed;
                    boxed.byteValue();
                    int guard = MainActivity.initGuard;
                    // "%02x" gives two lowercase hex digits: 10 becomes "0a", and (byte) -1
                    // becomes "ff".
                    return String.format("%02x", Arrays.copyOf(args, 1));
                }
            case 1:
                {
                    NullChecks.checkParameter("it", value);
                    RandomWrapper source = RandomSource.DEFAULT;
                    // nextInt yields 0 to 2147418111, so the result spans 65536 to 2147483647. It
                    // never falls below 65536 and never overflows. The input is only null-checked.
                    return RandomSource.DEFAULT.asRandom().nextInt(2147418112) + 65536;
                }
            case 2:
                {
                    ContextElement element = (ContextElement) value;
                    // Elements that are not JobElement map to null.
                    return element instanceof JobElement ? (JobElement) element : none;
                }
            default:
                {
                    MutablePrefs prefs = (MutablePrefs) value;
                    PrefKey countKey = HeartbeatStorage.COUNT_KEY;
                    long count = 0L;
                    // Set-valued entries keep only today's date or are removed; the kept count is stored under countKey.
                    for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                        if (entry.getValue() instanceof Set) {
                            PrefKey key = (PrefKey) entry.getKey();
                            Set dates = (Set) entry.getValue();
                            String today = HeartbeatStorage.formatDate(System.currentTimeMillis());
                            if (dates.contains(today)) {
                                Object[] elements = {today};
                                // The result is an unmodifiable set holding only today. With a
                                // single element the duplicate check cannot fail.
                                HashSet set = new HashSet<>(1);
                                Object element = elements[0];
                                Objects.requireNonNull(element);
                                if (!set.add(element)) {
                                    throw new IllegalArgumentException("duplicate element: " + element);
                                }
                                prefs.set(key, Collections.unmodifiableSet(set));
                                count += 1L;
                                continue;
                            }
                            prefs.remove(key);
                        }
                    }
                    // When no entries were kept, the count key is removed rather than stored as 0.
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
     * The storage argument is not kept. Kind 3 selects the heartbeat-pruning branch.
     */
    public ValueMapper(HeartbeatStorage storage) {
        kind = 3;
    }
}
