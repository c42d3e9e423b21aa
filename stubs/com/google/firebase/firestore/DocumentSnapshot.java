// Stand-in for Firestore's DocumentSnapshot.
package com.google.firebase.firestore;

import java.util.Map;

public final class DocumentSnapshot {
    private final Map<String, Object> data;

    public DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /** Whether the document exists. */
    public boolean exists() {
        return data != null;
    }

    /** The value of a field, or null when the document or the field is absent. */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
