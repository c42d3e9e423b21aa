// Stand-in for Firestore's CollectionReference.
package com.google.firebase.firestore;

import i.e.c.w.e0.g_2;
import i.e.c.w.f;

public final class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** The document with the given id in this collection. */
    public f a(String documentId) {
        return new f(new g_2(path + "/" + documentId), firestore);
    }
}
