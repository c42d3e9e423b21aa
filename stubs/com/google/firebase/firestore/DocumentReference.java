// Stand-in for Firestore's DocumentReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DocumentReference {
    /** The document's key. */
    public final i.e.c.w.e0.g_2 a;
    public final FirebaseFirestore b;

    public DocumentReference(i.e.c.w.e0.g_2 key, FirebaseFirestore firestore) {
        this.a = key;
        this.b = firestore;
    }

    /** Reads the document; the snapshot does not exist when nothing is stored there. */
    public Task<DocumentSnapshot> get() {
        // Completes at once here; Firestore completes later.
        return Tasks.forResult(new DocumentSnapshot(b.h.read(a)));
    }
}
