// Stand-in for Firestore's kinds of user data: a plain set or a merge.
package i.e.c.w.c0;

public enum p0 {
    Set,
    MergeSet
}
