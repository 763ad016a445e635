package com.selviren.shoppingwebcomponentlib.webcomponent.api

import com.facebook.react.bridge.Promise
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.data.Script

/**
 * Java Script API interface class.
 */
public interface WebComponentJavaScriptAPI {

    /**
     * Method to support the JS evaluation on the web view.
     * The evaluation result will be delivered via the promise object.
     * @param scriptBody JS script body that need to be evaluated on the web page.
     * @param promise result delivery object.
     */
    public fun evaluateJavaScript(
        scriptBody: String,
        promise: Promise
    )

    /**
     * Method to inject the externally provided JS content and loaded on the web view.
     * @param script JS content that need to be injected.
     */
    public fun addScript(script: Script)

    /**
     * Method to inject the externally provided list of JS contents and loaded them on the web view.
     * @param scripts JS contents list that need to be injected
     */
    public fun addScripts(scripts: List<Script>)

    /**
     * Method to remove a loaded JS content from the web view.
     * @param id unique JS content identifier that used to identify the JS content.
     */
    public fun removeScript(id: String)

    /**
     * Method to remove a loaded JS content list from the web view.
     * @param ids unique JS content identifier list that used to identify JS contents.
     */
    public fun removeScripts(ids: List<String>)
}
