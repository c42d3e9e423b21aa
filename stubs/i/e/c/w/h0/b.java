// Stand-in for the job wrapper Firestore's async queue runs.
package i.e.c.w.h0;

public final class b implements Runnable {
    private final Runnable job;

    public b(Runnable job) {
        this.job = job;
    }

    @Override
    public void run() {
        job.run();
    }
}
