/*
 * A single instance maps each string key to a channel, which is a MutableLiveData that counts how
 * many values it has been given. observe wraps every observer so that it passes on only values
 * whose count is newer than the count at the moment of subscribing.
 */
package com.zalrotia.adcommon.bus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide event channels, one per key. An observer receives the values posted after it
 * subscribed (the latest one once its owner is active), not the ones posted before.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    /**
     * Channels are created lazily and shared by everyone who uses the same key. Access goes only
     * through the synchronized with.
     */
    private final Map<String, Channel<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        Channel<Object> channel = bus.get(key);
        if (channel == null) {
            channel = new Channel<>();
            bus.put(key, channel);
        }
        // The class argument is not checked, so two callers asking for one key with different
        // classes get the same channel.
        return (MutableLiveData<T>) (MutableLiveData<?>) channel;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    private static class Channel<T> extends MutableLiveData<T> {
        /** number of values set so far */
        private int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
            // For example, if the count is 3 at subscription, seen starts at 3. The replay of the
            // current value (3 > 3 is false) is dropped, and the next setValue (4 > 3) is
            // delivered and sets seen to 4.
            final int subscribed = version;
            super.observe(owner, new Observer<T>() {
                private int seen = subscribed;

                @Override
                public void onChanged(T value) {
                    if (version > seen) {
                        seen = version;
                        observer.onChanged(value);
                    }
                }
            });
        }
    }
}
