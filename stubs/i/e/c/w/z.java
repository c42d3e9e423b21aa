// Stand-in for Firestore's reader that turns an object into document data.
package i.e.c.w;

import i.e.c.w.c0.m0;
import i.e.c.w.e0.j_2;
import i.e.c.w.e0.l_2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public final class z {
    /** The object's public fields as document data; each field's path is added to the context. */
    public l_2 a(Object input, m0 context) {
        Map<String, Object> fields = new HashMap<>();
        // Only public fields are read here, while Firestore also maps bean getters.
        for (Field field : input.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                fields.put(field.getName(), field.get(input));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
            context.b.add(new j_2(field.getName()));
        }
        return new l_2(fields);
    }
}
