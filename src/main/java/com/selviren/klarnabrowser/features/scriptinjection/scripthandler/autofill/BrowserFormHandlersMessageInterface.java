/*
 * Native side of the form-handler message channel: implementers take each message as a string
 * through postMessage and report the fixed name FormHandlersMessage through interfaceName.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.autofill;

import com.selviren.klarnabrowser.engine.BrowserJavaScriptInterface;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for JavaScript<->Native communication of form handler messages.
 */
public interface BrowserFormHandlersMessageInterface extends BrowserJavaScriptInterface {
    public static final @NotNull String BROWSER_FORM_HANDLERS_JS_INTERFACE_NAME = "FormHandlersMessage";

    public static final @NotNull Companion COMPANION = Companion.instance;

    /**
     * Static form of interfaceName that takes the instance as an argument, ignores it and always
     * returns the interface constant.
     */
    public final class DefaultImpls {
        public static @NotNull String interfaceName(@NotNull BrowserFormHandlersMessageInterface $this) {
            return BrowserFormHandlersMessageInterface.BROWSER_FORM_HANDLERS_JS_INTERFACE_NAME;
        }
    }

    @Override
    @NotNull
    String interfaceName();

    void postMessage(@NotNull String message);

    final class Companion {

        /**
         * Single shared instance, also reachable through COMPANION.
         */
        public static final Companion instance = new Companion();

        /**
         * Name of the JS-exposed message handler.
         * */
        public static final @NotNull String BROWSER_FORM_HANDLERS_JS_INTERFACE_NAME = "FormHandlersMessage";
    }
}
