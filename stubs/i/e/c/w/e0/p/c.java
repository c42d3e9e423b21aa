// Stand-in for Firestore's FieldMask: the fields a write touches.
package i.e.c.w.e0.p;

import i.e.c.w.e0.j_2;

import java.util.Set;

public final class c {
    public final Set<j_2> a_4;

    public c(Set<j_2> fieldPaths) {
        this.a_4 = fieldPaths;
    }
}
