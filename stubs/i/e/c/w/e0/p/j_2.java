// Stand-in for Firestore's PatchMutation: writes the masked fields into the document.
package i.e.c.w.e0.p;

import i.e.c.w.e0.g_2;
import i.e.c.w.e0.l_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class j_2 extends e {
    private final c mask;

    public j_2(g_2 key, l_2 value, c mask, k_2 precondition, List<d_2> fieldTransforms) {
        super(key, value);
        this.mask = mask;
    }

    @Override
    public void applyTo(Map<String, Map<String, Object>> documents) {
        Map<String, Object> stored = documents.get(key.path);
        Map<String, Object> document = stored == null ? new HashMap<>() : new HashMap<>(stored);
        // A masked field missing from the data is removed.
        for (i.e.c.w.e0.j_2 fieldPath : mask.a_4) {
            // Dotted paths become flat keys here, while Firestore writes nested fields.
            String field = fieldPath.j();
            if (value.fields.containsKey(field)) {
                document.put(field, value.fields.get(field));
            } else {
                document.remove(field);
            }
        }
        documents.put(key.path, document);
    }
}
