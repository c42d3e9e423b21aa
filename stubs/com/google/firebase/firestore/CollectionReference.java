// Stand-in for Firestore's CollectionReference.
package com.google.firebase.firestore;

import i.e.c.w.e0.g_2;

public final class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** The document with the given id in this collection. */
    public DocumentReference document(String documentId) {
        // No null or path check, unlike Firestore.
        return new DocumentReference(new g_2(path + "/" + documentId), firestore);
    }
}
