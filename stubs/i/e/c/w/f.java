// Stand-in for Firestore's DocumentReference.
package i.e.c.w;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

public final class f {
    /** The document's key. */
    public final i.e.c.w.e0.g_2 a;
    public final FirebaseFirestore b;

    public f(i.e.c.w.e0.g_2 key, FirebaseFirestore firestore) {
        this.a = key;
        this.b = firestore;
    }

    /** Reads the document; the snapshot does not exist when nothing is stored there. */
    public Task<g_2> a() {
        return Tasks.forResult(new g_2(b.h.read(a)));
    }
}
