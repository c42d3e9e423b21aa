// Stand-in for Firestore's FieldTransform (server-computed values); the in-memory reader makes none.
package i.e.c.w.e0.p;

import i.e.c.w.e0.j_2;

public final class d_2 {
    /** The field transformed. */
    public j_2 a;
}
