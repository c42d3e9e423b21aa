// Stand-in for Firestore's executors: runs continuations on the calling thread.
package i.e.c.w.h0;

import java.util.concurrent.Executor;

public final class m_2 {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
