/*
 * Sends a log entry from native code to JavaScript as an "OnLog" device event. The message and
 * level are wrapped in a Data object and serialized to JSON with Gson. Quote escaping is then
 * stripped, and the text is put with a fixed uuid into a map that the event emitter delivers.
 */
package com.selviren.shopping.payments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.annotations.SerializedName;
import com.selviren.shopping.payments.utils.LogHelper;

import java.io.Serializable;

public class HandleOnLog {


    private static final String LOG_TAG = "payments";
    public static final LogHelper.Logs _log = LogHelper.Logs.of(LOG_TAG);
    public static final String MODULE_NAME = "HandleOnLog";

    public static void dispatchOnLogToReactNative(@NonNull ReactContext reactContext, String exceptionMessage, String level) {
        WritableMap params = formatExceptionAsJsonMap(exceptionMessage, level);

        // A serialization failure yields null, and in that case no event is sent at all.
        if (params == null) return;

        try {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("OnLog", params);
        } catch (Exception e) {
            // Emit failures are caught and only logged, so callers never see an exception from
            // this method.
            _log.e("dispatchErrorToReactNativeOnMessage" + "Cannot send message reactContext: " + e.getMessage());
        }
    }

    @Nullable
    private static WritableMap formatExceptionAsJsonMap(String message, String level) {
        Data data = new Data("OnLog", level, message);
        _log.e("Issue to be logged: " + data.toString());
        String jsonMessage;
        try {
            jsonMessage = new Gson().toJson(data);
        } catch (JsonIOException e) {
            _log.e("Error during parse json: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
        // Example: the JSON text {"message":"say \"hi\""} becomes {"message":"say "hi""}, with the
        // backslash before each inner quote removed.
        String stringMessageWithoutQuotations = jsonMessage
                .replaceAll("^\"|\"$", "") // Strip a leading or trailing quote
                .replaceAll("\\\\\"", "\""); // Replace escaped \" with a plain "

        WritableMap params = Arguments.createMap();
        // The uuid is always the literal "none". The data key carries the adjusted JSON as a
        // string rather than as a nested map.
        params.putString("uuid", "none");
        params.putString("data", stringMessageWithoutQuotations);
        return params;
    }


    static class Data implements Serializable {
        @SerializedName("command")
        String command;
        @SerializedName("method")
        String method;
        @SerializedName("message")
        String message;
        @SerializedName("args")
        String args;

        public Data(String command, String level, String message) {
            this.command = command;
            this.method = level;
            this.message = message;
            this.args = "";
        }

        @NonNull
        @Override
        public String toString() {
            return "Data{" +
                    "command='" + command + '\'' +
                    ", method='" + method + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
