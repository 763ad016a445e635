/*
 * Bridges JavaScript logging into FullStory: the React Native module registered as NativeLog
 * forwards each message to FS.log_i under that name as tag, and logWithTag puts its own tag in
 * brackets before the message.
 */
package com.selviren.nativelog

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.fullstory.FS

@ReactModule(name = KlarnaNativeLogModule.REACT_MODULE_NAME)
class KlarnaNativeLogModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun log(message: String) {
        FS.log_i(name, message)
    }

    @ReactMethod
    fun logWithTag(tag: String, message: String) {
        FS.log_i(name, "[$tag] $message")
    }

    override fun getName(): String = REACT_MODULE_NAME

    companion object {
        const val REACT_MODULE_NAME: String = "NativeLog"
    }
}
