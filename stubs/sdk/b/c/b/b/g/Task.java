// Stand-in for the Firebase / Google Play services Tasks SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package b.c.b.b.g;

import android.app.Activity;
import standin.StandIn;

/** A task that already holds its result. */
public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> e(f_2<T> listener) {
        deliver(listener);
        return this;
    }

    public Task<T> d(Activity activity, f_2<T> listener) {
        deliver(listener);
        return this;
    }

    private void deliver(final f_2<T> listener) {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.b(result);
            }
        });
    }
}
