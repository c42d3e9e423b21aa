// Stand-in for Firestore's SetOptions.
package i.e.c.w;

import i.e.c.w.e0.p.c;

public final class v {
    /** Overwrite: the document is replaced by the data. */
    public static final v c = new v(false, null);

    /** Whether the data is merged into the stored document. */
    public final boolean a_4;
    /** The fields to merge, or null for every field of the data. */
    public final c b;

    private v(boolean merge, c fieldMask) {
        this.a_4 = merge;
        this.b = fieldMask;
    }
}
