/*
 * Keeps preference values in a HashMap keyed by PrefKey, with set, remove and a copied read-only
 * view.
 */
package prefs;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Preference values by key. */
public final class MutablePrefs {
    private final Map<PrefKey, Object> values = new HashMap<>();

    public void set(PrefKey key, Object value) {
        values.put(key, value);
    }

    public void remove(PrefKey key) {
        values.remove(key);
    }

    /** A read-only snapshot, so that the prefs can change while it is iterated. */
    public Map<PrefKey, Object> asMap() {
        // The copy detaches the view, so a later set never shows up in a map that was already
        // returned.
        return Collections.unmodifiableMap(new HashMap<>(values));
    }
}
