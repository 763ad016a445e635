/*
 * Turns process-wide lifecycle events into the foreground and background callbacks inherited from
 * ProcessLifecycleObserverBase. registerLifecycleObserver adds the object returned by
 * ProcessLifecycleObserverBase.getInstance() to the process lifecycle. onAny then maps ON_START
 * and ON_STOP from that owner to onForeground and onBackground.
 */
package com.selviren.checkout.internal.lifecycle;

import internal.checkout.core.app.lifecycle.ProcessLifecycleObserverBase;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class ProcessLifecycleObserverCompat extends ProcessLifecycleObserverBase implements LifecycleObserver {

    @Override
    public void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(ProcessLifecycleObserverBase.getInstance());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {
        // Events from any other owner are ignored, and every other event type, such as ON_RESUME,
        // is dropped.
        if ((owner != null) && owner.equals(ProcessLifecycleOwner.get())) {
            if (event.equals(Lifecycle.Event.ON_START)) {
                onForeground();
            } else if (event.equals(Lifecycle.Event.ON_STOP)) {
                onBackground();
            }
        }
    }
}
