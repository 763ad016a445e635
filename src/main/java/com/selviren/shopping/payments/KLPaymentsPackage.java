/*
 * Holds the state shared by the payments web view module and view manager it creates: an OkHttp
 * client, a pending-command queue, a main-thread handler, and a base URL and options string whose
 * changes are broadcast to weakly held listeners. Commands enter through queue, which also
 * schedules a delayed TIMEOUT message. resolved and rejected remove the command, cancel that
 * message and settle its promise. If the message fires first, handleMessage rejects the command
 * when it reports itself timed out.
 */
package com.selviren.shopping.payments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.fullstory.FS;
import com.selviren.shopping.payments.commands.Act;
import com.selviren.shopping.payments.utils.LogHelper;

import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;

public class KLPaymentsPackage implements ReactPackage, Handler.Callback {

    private static final String LOG_TAG = "payments";
    public static final LogHelper.Logs _log = LogHelper.Logs.of(LOG_TAG);

    private static final String EMPTY_JSON_OBJECT = "{}";

    /**
     * The timeout in seconds used for the read and connect timeouts of the client.
     * <p> See {@link OkHttpClient}
     */
    public static final long OKHTTP_CLIENT_TIMEOUT = 40;
    private final OkHttpClient okHttp;
    private final Queue<Act> commands;
    private final Handler handler;

    public KLPaymentsPackage() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // The builder is passed to FS before the timeouts are set, and the resulting client uses
        // 40-second read and connect timeouts.
        FS.okhttp_addInterceptors(okHttpBuilder);
        okHttp = okHttpBuilder
                .readTimeout(OKHTTP_CLIENT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(OKHTTP_CLIENT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(OKHTTP_CLIENT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        commands = new ConcurrentLinkedQueue<>();
        // The handler uses the main looper with this class as its callback, so every TIMEOUT
        // message, and therefore each timeout rejection, is handled on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Listeners are held weakly, so one that is no longer referenced elsewhere drops out without
     * removeListener. Equal listeners are stored only once.
     */
    private final Set<UpdatesListener> listeners = Collections.newSetFromMap(new WeakHashMap<UpdatesListener, Boolean>());

    private String mSetupBaseUrl = "";
    private String mSetupOptions = EMPTY_JSON_OBJECT;

    String getBaseUrl() {
        return mSetupBaseUrl;
    }

    void setBaseUrl(String value) {
        mSetupBaseUrl = value == null ? "" : value;
        _log.d("new base url: " + mSetupBaseUrl);

        raiseConfigurationChanged();
    }

    public String getOptions() {
        return mSetupOptions;
    }

    public void setOptions(String value) {
        mSetupOptions = value == null ? EMPTY_JSON_OBJECT : value;

        raiseConfigurationChanged();
    }

    /**
     * Example: a base of "base" gives "base/index.html". Before any base is set, the result is
     * just "/index.html".
     */
    String getIndexUrl() {
        return getBaseUrl() + "/index.html";
    }

    OkHttpClient getOkHttp() {
        return okHttp;
    }

    Queue<Act> getQueue() {
        return commands;
    }

    Handler getHandler() {
        return handler;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The module and the view manager both receive this instance, so they see the same queue,
        // handler, client and configuration.
        return Collections.singletonList(new KLPaymentsWebViewModule(this, reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new KLPaymentsWebViewManager(this, reactContext));
    }


    public KLPaymentsPackage addListener(UpdatesListener listener) {
        listeners.add(listener);
        return this;
    }

    public KLPaymentsPackage removeListener(UpdatesListener listener) {
        listeners.remove(listener);
        return this;
    }

    public KLPaymentsPackage removeAllListeners() {
        listeners.clear();
        return this;
    }

    void raiseConfigurationChanged() {
        for (UpdatesListener l : listeners) {
            l.onConfigurationChanged();
        }
    }

    void raiseQueuedCommand(Act cmd) {
        for (UpdatesListener l : listeners) {
            l.onQueuedCommand(cmd);
        }
    }


    /**
     * Returns the queue size right after adding, counting this command, so with two pending it
     * returns 3. The size is read under the same lock as the add, so another thread's change
     * cannot slip between them.
     */
    public int queue(Act cmd) {
        int size;
        synchronized (commands) {
            commands.add(cmd);
            size = commands.size();
        }
        Message message = handler.obtainMessage(Messages.TIMEOUT, cmd);
        // The delayed message carries the command itself, which lets resolved and rejected cancel
        // exactly this command's timeout through removeMessages.
        handler.sendMessageDelayed(message, Act.DEFAULT_TIMEOUT_MS);

        raiseQueuedCommand(cmd);
        return size;
    }

    public void resolved(Act cmd, Object value) {
        synchronized (commands) {
            commands.remove(cmd);
        }
        _log.v("resolved: " + cmd + ", value: " + value + ", in queue: " + commands.size());
        // Cancelling the message before settling keeps a later timeout from rejecting a promise
        // that has already been settled.
        handler.removeMessages(Messages.TIMEOUT, cmd);
        cmd.promise.resolve(value);
    }

    public void rejected(Act cmd, Throwable cause) {
        synchronized (commands) {
            commands.remove(cmd);
        }
        _log.v("rejected: " + cmd + ", exception: " + cause + ", in queue: " + commands.size());
        handler.removeMessages(Messages.TIMEOUT, cmd);
        cmd.promise.reject(cause);
    }

    @Override
    public final boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case Messages.TIMEOUT:
                Act cmd = (Act) msg.obj;
                _log.d("timeout for: " + cmd);
                // If isTimeout returns false, the command stays in the queue and no new timeout
                // message is posted for it.
                if (cmd.isTimeout()) {
                    rejected(cmd, new TimeoutException(cmd.toString()));
                }
                // Returning true marks TIMEOUT as handled; any other message code falls through to
                // false.
                return true;

            default:
        }
        return false;
    }

    public @interface Messages {

        int TIMEOUT = 2;
    }

    /**
     * These callbacks run synchronously on whichever thread calls the setters or queue.
     */
    public interface UpdatesListener {
        void onConfigurationChanged();

        void onQueuedCommand(Act cmd);
    }
}
