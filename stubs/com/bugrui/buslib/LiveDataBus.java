/* Stand-in for the LiveDataBus library (com.bugrui.buslib, not served by the registry): keyed
 * LiveData channels used as an in-app event bus. */
package com.bugrui.buslib;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * One channel per key. send(key, value) delivers the value on the main thread to the observers of
 * with(key). Events are not sticky: an observer only gets values sent after it subscribed.
 */
public final class LiveDataBus {

    public static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<Object, Channel> channels = new HashMap<>();

    private LiveDataBus() {
    }

    /** The channel for the key, created on first use. */
    public synchronized Channel with(Object key) {
        Channel channel = channels.get(key);
        if (channel == null) {
            channel = new Channel();
            channels.put(key, channel);
        }
        return channel;
    }

    /** Sends the value on the key's channel; callable from any thread. */
    public void send(Object key, Object value) {
        with(key).send(value);
    }

    /** A bus channel: LiveData whose observers see only values sent after they subscribed. */
    public static class Channel extends MutableLiveData<Object> {

        private int version;

        /** Sets the value on the main thread, or posts it there from other threads. */
        public void send(Object value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                postValue(value);
            }
        }

        @Override
        public void setValue(Object value) {
            version++;
            super.setValue(value);
        }

        /** Observes while the owner is at least started; removed when it is destroyed. */
        @Override
        public void observe(LifecycleOwner owner, Observer<? super Object> observer) {
            super.observe(owner, new NewValuesOnly(observer));
        }

        /** Observes in every owner state, until the owner is destroyed. */
        public void observeForever(LifecycleOwner owner, Observer<? super Object> observer) {
            final Observer<Object> wrapped = new NewValuesOnly(observer);
            if (owner == null) {
                super.observeForever(wrapped);
                return;
            }
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            super.observeForever(wrapped);
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        removeObserver(wrapped);
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }

        /** Skips the value already held when the observer subscribed. */
        private class NewValuesOnly implements Observer<Object> {

            private final Observer<? super Object> observer;
            private final int startVersion;

            NewValuesOnly(Observer<? super Object> observer) {
                this.observer = observer;
                this.startVersion = version;
            }

            @Override
            public void onChanged(Object value) {
                if (version > startVersion) {
                    observer.onChanged(value);
                }
            }
        }
    }
}
