// Stand-in for Firestore's client: keeps the documents in memory and applies the writes to them.
package i.e.c.w.c0;

import com.google.android.gms.tasks.TaskCompletionSource;

import i.e.c.w.e0.g_2;
import i.e.c.w.e0.p.e;
import i.e.c.w.h0.d_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class s {
    /** The queue the writes run on. */
    public final d_2 c = new d_2();
    /** The documents by path, each a map of field names to values. */
    private final Map<String, Map<String, Object>> documents = new HashMap<>();

    /** Checks that the client still runs; the in-memory client is never shut down. */
    public void b() {
    }

    /** Applies the writes in order, then completes their task. */
    public void write(List<e> mutations, TaskCompletionSource<Void> result) {
        for (e mutation : mutations) {
            mutation.applyTo(documents);
        }
        // This completes at once, while Firestore completes the task only when the backend
        // acknowledges the write.
        result.setResult(null);
    }

    /** A copy of the stored document, or null when none is stored. */
    public Map<String, Object> read(g_2 key) {
        Map<String, Object> document = documents.get(key.path);
        return document == null ? null : new HashMap<>(document);
    }
}
