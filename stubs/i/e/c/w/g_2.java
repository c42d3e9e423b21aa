// Stand-in for Firestore's DocumentSnapshot.
package i.e.c.w;

import java.util.Map;

public final class g_2 {
    private final Map<String, Object> data;

    public g_2(Map<String, Object> data) {
        this.data = data;
    }

    /** Whether the document exists. */
    public boolean a() {
        return data != null;
    }

    /** The value of a field, or null when the document or the field is absent. */
    public Object b(String field) {
        return data == null ? null : data.get(field);
    }
}
