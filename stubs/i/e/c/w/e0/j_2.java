// Stand-in for Firestore's FieldPath: dotted field names.
package i.e.c.w.e0;

public final class j_2 {
    private final String path;

    public j_2(String path) {
        this.path = path;
    }

    /** Whether this path is the given one or one of its parents. */
    public boolean r(j_2 other) {
        return other.path.equals(path) || other.path.startsWith(path + ".");
    }

    /** The path as text. */
    public String j() {
        return path;
    }
}
