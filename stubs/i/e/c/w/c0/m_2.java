// Stand-in for Firestore's queued write: hands the writes to the client.
package i.e.c.w.c0;

import com.google.android.gms.tasks.TaskCompletionSource;

import i.e.c.w.e0.p.e;

import java.util.List;

public final class m_2 implements Runnable {
    private final s client;
    private final List<e> mutations;
    private final TaskCompletionSource<Void> result;

    public m_2(s client, List<e> mutations, TaskCompletionSource<Void> result) {
        this.client = client;
        this.mutations = mutations;
        this.result = result;
    }

    @Override
    public void run() {
        client.write(mutations, result);
    }
}
