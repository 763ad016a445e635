package com.selviren.shoppingwebcomponentlib.webcomponent.contract

import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent

/**
 * Observers can be added to a WebComponent to observe setup and
 * dispose events.
 */
interface WebComponentLifeCycleObserver {
    /**
     * onSetupWebComponent will be called when a webcomponent is set up.
     */
    fun onSetupWebComponent(component: WebComponent) {}

    /**
     * onDisposeWebComponent will be called when a webcomponent is disposed.
     */
    fun onDisposeWebComponent(component: WebComponent) {}

    /**
     * Called when the webcomponent should pause.
     */
    fun onPause(component: WebComponent) {}

    /**
     * Called when the paused webcomponent should resume.
     */
    fun onResume(component: WebComponent) {}
}
