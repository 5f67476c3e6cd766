package app.ui.livedata;

import android.util.Log;

import b.n.p;
import b.n.t;
import b.n.u;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An observable that delivers a value to its observer only once after it has been set.
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public class SingleLiveEvent<T> extends t<T> {

    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void a(p owner, final u<? super T> observer) {

        if (c()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only if it was set since the last delivery
        super.a(owner, new u<T>() {
            @Override
            public void a(T t) {
                // Clearing the flag atomically lets one wrapper forward each value; the others see
                // false and skip it.
                if (pending.compareAndSet(true, false)) {
                    observer.a(t);
                }
            }
        });
    }

    @Override
    public void b(T t) {
        // Raised before handing the value on, so a wrapper run during that call finds it set.
        pending.set(true);
        super.b(t);
    }

    /**
     * Sets a null value, which is delivered once like any other value.
     */
    public void sendNull() {
        b(null);
    }
}
