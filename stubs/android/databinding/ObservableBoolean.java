/*
 * Stand-in for android.databinding.ObservableBoolean of the data-binding runtime
 * (com.android.databinding:library 3.1, not served); written from the app's callers.
 */
package android.databinding;

import java.io.Serializable;

/** A boolean that tells its observers when it changes. */
public class ObservableBoolean extends BaseObservable implements Serializable {
    /**
     * Unlike the library class, this one is not Parcelable.
     */
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
