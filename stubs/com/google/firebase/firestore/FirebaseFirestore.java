// Stand-in for Cloud Firestore: a small in-memory document store.
package com.google.firebase.firestore;

import i.e.c.w.c0.s;
import i.e.c.w.z;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Turns objects into document data. */
    public final z f = new z();
    /** Holds the documents and applies the writes. */
    public final s h = new s();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
