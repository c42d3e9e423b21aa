// Stand-in for Firestore's DocumentKey: a document's path.
package i.e.c.w.e0;

public final class g_2 {
    public final String path;

    public g_2(String path) {
        this.path = path;
    }
}
