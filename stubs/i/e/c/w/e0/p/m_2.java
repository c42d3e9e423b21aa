// Stand-in for Firestore's SetMutation: replaces the document with the data.
package i.e.c.w.e0.p;

import i.e.c.w.e0.g_2;
import i.e.c.w.e0.l_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class m_2 extends e {
    public m_2(g_2 key, l_2 value, k_2 precondition, List<d_2> fieldTransforms) {
        super(key, value);
    }

    @Override
    public void applyTo(Map<String, Map<String, Object>> documents) {
        documents.put(key.path, new HashMap<>(value.fields));
    }
}
