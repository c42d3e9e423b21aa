// Stand-in for Firestore's AsyncQueue: the in-memory store runs each job at once, in order.
package i.e.c.w.h0;

public final class d_2 {
    public void a(b job) {
        job.run();
    }
}
