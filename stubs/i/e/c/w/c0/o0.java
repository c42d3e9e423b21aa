// Stand-in for Firestore's parsed set data.
package i.e.c.w.c0;

import i.e.c.w.e0.l_2;
import i.e.c.w.e0.p.c;
import i.e.c.w.e0.p.d_2;

import java.util.List;

public final class o0 {
    public final l_2 a;
    /** The fields to write, or null to replace the whole document. */
    public final c b;
    public final List<d_2> c;

    public o0(l_2 data, c fieldMask, List<d_2> fieldTransforms) {
        this.a = data;
        this.b = fieldMask;
        this.c = fieldTransforms;
    }
}
