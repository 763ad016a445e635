package com.selviren.host

import android.app.ActivityThread
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.mparticle.AttributionResult
import com.mparticle.MParticle
import com.selviren.klarnabrowser.browser.KlarnaBrowserApi
import com.selviren.modules.adjust.AdjustModule
import com.selviren.themeupdater.ThemeUpdaterModule
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The app's next cold start as Android plays it: the app's process is gone (and with it what the process
 * held in memory), a new MainApplication is created and started on the same files, then the launcher
 * activity starts. Returns the host of the new process; this one is [JsHost.gone].
 */
fun JsHost.restart(): JsHost {
    gone = true
    // what the old process held in static fields, as a new process has it (the JVM stays)
    ReflectionHelpers.setStaticField(ThemeUpdaterModule::class.java, "themeUpdated", false)
    ReflectionHelpers.setStaticField(AdjustModule::class.java, "defaultInstance", null)
    ReflectionHelpers.setStaticField(KlarnaBrowserApi::class.java, "INSTANCE", null)
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    ReflectionHelpers.getStaticField<MutableCollection<*>>(AppCompatDelegate::class.java, "sActivityDelegates").clear()
    // the new process's Application, on the app's files (the same base context)
    val next = app.javaClass.getDeclaredConstructor().newInstance()
    val base = app.baseContext
    ReflectionHelpers.callInstanceMethod<Any>(next, "attach", ClassParameter.from(Context::class.java, base))
    ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(base, "mPackageInfo"), "mApplication", next)
    ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mInitialApplication", next)
    RuntimeEnvironment.application = next
    RuntimeEnvironment.setApplicationSupplier { next }
    next.onCreate()
    print("process started ${next.javaClass.simpleName}")
    return JsHost(next, baseDir, lines).also { it.start() }
}

/**
 * The attribution service answers: its result (the attribution's [parameters]) goes to the attribution
 * listener that the app registered with mParticle, as the Adjust kit hands it on.
 */
fun JsHost.attribution(parameters: JSONObject) {
    val listener = MParticle.getInstance()?.attributionListener ?: error("no attribution listener registered with mParticle")
    listener.onResult(AttributionResult().setServiceProviderId(MParticle.ServiceProviders.ADJUST).setParameters(parameters))
    idle()
}
