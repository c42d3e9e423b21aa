// Stand-in for Firestore's Mutation: one write to one document.
package i.e.c.w.e0.p;

import i.e.c.w.e0.g_2;
import i.e.c.w.e0.l_2;

import java.util.Map;

public abstract class e {
    protected final g_2 key;
    protected final l_2 value;

    protected e(g_2 key, l_2 value) {
        this.key = key;
        this.value = value;
    }

    /** Applies this write to the documents, kept by path. */
    public abstract void applyTo(Map<String, Map<String, Object>> documents);
}
