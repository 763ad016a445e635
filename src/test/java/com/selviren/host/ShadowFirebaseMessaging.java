package com.selviren.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Plays Firebase's token service on the device: once it has issued the app a token (the host's
 * `push token T`), getToken answers it, as FirebaseMessaging does from its store. Before that the
 * request goes out as usual: Firebase's servers can't be reached from here and it fails.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    static String issued;

    @RealObject
    private FirebaseMessaging realMessaging;

    @Implementation
    protected Task<String> getToken() {
        return issued != null ? Tasks.forResult(issued) : reflector(MessagingReflector.class, realMessaging).getToken();
    }

    @Resetter
    public static void reset() {
        issued = null;
    }

    @ForType(FirebaseMessaging.class)
    interface MessagingReflector {
        @Direct
        Task<String> getToken();
    }
}
