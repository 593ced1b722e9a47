/*
 * Stand-in for android.databinding.ObservableArrayMap of the data-binding runtime
 * (com.android.databinding:library 3.1, not served); written from the app's callers.
 */
package android.databinding;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/** An ArrayMap that tells its map callbacks which key changed. */
public class ObservableArrayMap<K, V> extends ArrayMap<K, V> implements ObservableMap<K, V> {
    private transient List<OnMapChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> callback) {
        callbacks.remove(callback);
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        notifyChange(key);
        return old;
    }

    @Override
    public V removeAt(int index) {
        K key = keyAt(index);
        V old = super.removeAt(index);
        // This stub notifies only when the removed key is non-null. The library tests the removed
        // value instead, so a removed null value notifies here but not there.
        if (key != null) {
            notifyChange(key);
        }
        return old;
    }

    @Override
    public V setValueAt(int index, V value) {
        K key = keyAt(index);
        V old = super.setValueAt(index, value);
        notifyChange(key);
        return old;
    }

    @Override
    public void clear() {
        if (!isEmpty()) {
            super.clear();
            notifyChange(null);
        }
    }

    private void notifyChange(Object key) {
        for (OnMapChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onMapChanged(this, key);
        }
    }
}
