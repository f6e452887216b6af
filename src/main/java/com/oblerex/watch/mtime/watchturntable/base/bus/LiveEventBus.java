/*
 * App-wide event channels keyed by string; each channel is a LiveData that drops the value it held
 * before an observer subscribed. with creates a channel on first use and returns that same channel
 * for later calls with the key. Each observer is wrapped with the channel's version at
 * subscription time, and the wrapper forwards only values set after that.
 */
package com.oblerex.watch.mtime.watchturntable.base.bus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events: one LiveData per key, observed with a LifecycleOwner. An observer gets the
 * events sent after it starts observing, not the one sent before.
 */
public class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, EventLiveData<Object>> bus = new HashMap<>();

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        EventLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new EventLiveData<>();
            bus.put(key, liveData);
        }
        // The type is not checked against earlier calls for this key; it only sets the returned
        // type.
        return (MutableLiveData<T>) (MutableLiveData<?>) liveData;
    }

    private static class EventLiveData<T> extends MutableLiveData<T> {
        private final Map<Observer<T>, Observer<T>> wrappers = new HashMap<>();
        private int version;

        @Override
        public void setValue(T value) {
            // Counts each setValue. postValue ends in setValue on the main thread, so posted
            // values are counted too.
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            super.observe(owner, wrap(observer));
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            super.observeForever(wrap(observer));
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            // Callers pass the observer they registered; if a wrapper is passed instead, it is
            // removed from the map's values and handed on unchanged.
            Observer<T> wrapper = wrappers.remove(observer);
            if (wrapper == null) {
                wrappers.values().remove(observer);
            }
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        private Observer<T> wrap(final Observer<T> observer) {
            // For example, at version 3 LiveData replays the current value when the owner starts,
            // but 3 > 3 is false, so it is dropped; the next setValue makes 4 and is delivered.
            final int startVersion = version;
            Observer<T> wrapper = new Observer<T>() {
                @Override
                public void onChanged(T value) {
                    if (version > startVersion) {
                        observer.onChanged(value);
                    }
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }
    }
}
