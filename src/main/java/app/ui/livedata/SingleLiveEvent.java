package app.ui.livedata;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An observable that delivers a value to its observer only once after it has been set.
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only if it was set since the last delivery
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // Clearing the flag atomically lets one wrapper forward each value; the others see
                // false and skip it.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        // Raised before handing the value on, so a wrapper run during that call finds it set.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Sets a null value, which is delivered once like any other value.
     */
    public void sendNull() {
        setValue(null);
    }
}
