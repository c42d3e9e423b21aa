// Stand-in for Firestore's ObjectValue: a document's fields.
package i.e.c.w.e0;

import java.util.Map;

public final class l_2 {
    public final Map<String, Object> fields;

    public l_2(Map<String, Object> fields) {
        this.fields = fields;
    }
}
