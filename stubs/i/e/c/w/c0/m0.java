// Stand-in for Firestore's parse accumulator: the field paths and transforms met while reading data.
package i.e.c.w.c0;

import i.e.c.w.e0.j_2;
import i.e.c.w.e0.p.d_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class m0 {
    /** The field paths read. */
    public final Set<j_2> b = new HashSet<>();
    /** The field transforms read; the in-memory reader makes none. */
    public final ArrayList<d_2> c = new ArrayList<>();

    /** A set and a merge are read alike. */
    public m0(p0 source) {
    }

    /** The context data is read in. */
    public m0 a() {
        return this;
    }
}
