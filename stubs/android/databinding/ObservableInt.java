/*
 * Stand-in for android.databinding.ObservableInt of the data-binding runtime
 * (com.android.databinding:library 3.1, not served); written from the app's callers.
 */
package android.databinding;

import java.io.Serializable;

/** An int that tells its observers when it changes. */
public class ObservableInt extends BaseObservable implements Serializable {
    /**
     * Unlike the library class, this one is not Parcelable.
     */
    private int value;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
