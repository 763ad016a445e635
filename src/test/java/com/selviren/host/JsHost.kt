package com.selviren.host

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIBlock
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.ViewManagerRegistry
import com.mrousavy.camera.frameprocessors.Frame
import com.mrousavy.camera.frameprocessors.FrameProcessorPluginRegistry
import com.mrousavy.camera.frameprocessors.VisionCameraProxy
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.FutureTask

/**
 * Plays the JavaScript side of the app under Robolectric (React Native's JavaScript runtime is
 * native and can't load on the JVM). It takes the ReactPackages that MainApplication lists, creates
 * their native modules and view managers with a React context, calls module methods with the
 * arguments JavaScript would pass, and prints what comes back: promise results and rejections,
 * callbacks and the device events that the modules emit. It starts activities by intent as Android
 * would and can save a PNG of the screen. Every line it prints is also kept in [lines].
 */
class JsHost(val app: Application = RuntimeEnvironment.getApplication(), val baseDir: File = File("."), val lines: MutableList<String> = mutableListOf()) {
    val context = BridgeReactContext(app)
    val modules = LinkedHashMap<String, NativeModule>()
    val viewManagers = LinkedHashMap<String, ViewManager<*, *>>()
    val activities = mutableListOf<ActivityController<out Activity>>()
    /** The views made by `view`, by tag, with their managers. */
    val views = HashMap<Int, Pair<ViewManager<*, *>, View>>()
    private val pages = PageHost(this)
    private val lazyModules = LinkedHashMap<String, BaseReactPackage>()
    private val host: ReactNativeHost = (app as ReactApplication).reactNativeHost
    private var nextTag = 3
    private val callers = HashMap<Activity, Pair<Activity, Int>>()
    private val nativeViews = NativeViewHierarchyManager(ViewManagerRegistry(emptyList<ViewManager<*, *>>()))
    /** Set once the app's process is gone (see [restart]): what its modules still emit reaches no JavaScript. */
    var gone = false

    fun print(line: String) {
        lines += line
        println(line)
    }

    /** The packages that MainApplication hands React Native. */
    @Suppress("UNCHECKED_CAST")
    val packages: List<ReactPackage> = ReactNativeHost::class.java.getDeclaredMethod("getPackages")
        .apply { isAccessible = true }.invoke(host) as List<ReactPackage>

    private val mainQueue: MessageQueueThread = proxy(MessageQueueThread::class.java) { m, args ->
        val main = android.os.Handler(Looper.getMainLooper())
        when (m.name) {
            "runOnQueue" -> main.post(args!![0] as Runnable)
            "callOnQueue" -> FutureTask(args!![0] as java.util.concurrent.Callable<*>).also { main.post(it) }
            "isOnThread" -> Looper.myLooper() == Looper.getMainLooper()
            "isIdle" -> true
            else -> null
        }
    }

    init {
        // WorkManager, which androidx.startup starts on a device (Robolectric runs no providers), anew for this app
        WorkManagerImpl::class.java.declaredFields.filter { it.type == WorkManagerImpl::class.java }.forEach { it.isAccessible = true; it.set(null, null) }
        // Android creates the manifest's content providers when the process starts; Robolectric only when one is first resolved
        @Suppress("UNCHECKED_CAST")
        app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers?.forEach {
            // (ML Kit's keeps its start for the JVM's life: a later app in the same JVM finds it done)
            runCatching { Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it) }
        }
        // (where the app's androidx.startup provider hasn't started it)
        if (WorkManagerImpl.getInstance() == null) WorkManager.initialize(app, Configuration.Builder().build())
        val queues = proxy(ReactQueueConfiguration::class.java) { m, _ ->
            if (m.returnType == MessageQueueThread::class.java) mainQueue else null
        }
        context.initializeWithInstance(proxy(CatalystInstance::class.java) { m, args ->
            when (m.name) {
                "getReactQueueConfiguration" -> queues
                "getJSModule" -> jsModule(args!![0] as Class<*>)
                "getNativeModule" -> (args!![0] as? String)?.let { module(it) }
                    ?: reactModules.values.firstOrNull { (args[0] as Class<*>).isInstance(it) }
                "hasNativeModule" -> reactModules.values.any { (args!![0] as Class<*>).isInstance(it) }
                "getNativeModules" -> reactModules.values
                else -> null
            }
        })
    }

    /**
     * The context's modules and view managers: React Native creates them when the launcher activity starts its
     * React instance; here also when JavaScript first uses one.
     */
    private val reactModules: Map<String, NativeModule> by lazy {
        for (p in packages) {
            if (p is BaseReactPackage) {
                // created when first used, as React Native does for these packages
                p.getReactModuleInfoProvider().getReactModuleInfos().keys.forEach { lazyModules[it] = p }
            } else {
                p.createNativeModules(context).forEach { modules[it.name] = it }
            }
        }
        for (p in packages) p.createViewManagers(context).forEach { viewManagers[it.name] = it }
        modules.values.forEach { it.initialize() }
        // React Native's UIManager as far as modules use it: UI blocks resolve the views made here by tag
        modules[UIManagerModule.NAME] = object : UIManagerModule(context, emptyList(), 0) {
            override fun addUIBlock(block: UIBlock) { android.os.Handler(Looper.getMainLooper()).post { block.execute(nativeViews) } }
            override fun resolveView(tag: Int): View = nativeViews.resolveView(tag)
        }.also { // nothing renders through it: no frame callbacks
            context.removeLifecycleEventListener(it)
            context.removeLifecycleEventListener(it.eventDispatcher as com.facebook.react.bridge.LifecycleEventListener)
            // a view's events reach JavaScript as they are dispatched (event RCTEventEmitter.receiveEvent [tag, name, data])
            it.eventDispatcher.addListener { e -> e.dispatch(jsModule(com.facebook.react.uimanager.events.RCTEventEmitter::class.java) as com.facebook.react.uimanager.events.RCTEventEmitter) }
        }
        modules
    }

    /**
     * Runs a script, one command a line ('#' starts a comment):
     *   start [intent]                 MainApplication is up; start the launcher activity (MainActivity)
     *   call Module method [json args] call a module method as JavaScript does
     *   constants Module               print a module's constants
     *   view Name {props}              create a view manager's view in the running activity
     *   activity {intent}              start an activity: action, data, type, component, extras, stream (a file)
     *   click id                       click the view with this id in the top dialog or activity
     *   widget Receiver                place the app widget the receiver provides, update it as Android does, show it
     *   wait ms                        let the main thread and background work run
     *   png path                       save the screen as a PNG
     *   permission grant|deny          answer the top activity's last permission request
     *   background / foreground        the user leaves the app (home) / comes back to it
     *   log Tag                        print what the app wrote to Android's log under this tag
     *   worker Class                   list the work enqueued for a worker class, then run it once through WorkManager
     *   camera path                    the image the device's camera sees
     *   frame plugin [json options]    hand camera frames to a VisionCamera frame-processor plugin
     *   page [N] verb ...              play a web page's part in the app's WebView N (see PageHost)
     *   command TAG name [json args]   send a view manager command to the view made under TAG
     *   app PACKAGE SCHEME...          another app that opens links of these schemes is installed (see OtherApps)
     *   nfc on|off / lock on|off       the phone's NFC (switched on or off) / a secure screen lock
     *   push {data} | push token T     Firebase delivers a data message or a new token to the app's messaging service
     *   tap [amount]                   a payment terminal's tap: its APDUs to the preferred payment service
     *   restart                        the app's next cold start: a new process, MainApplication, the launcher activity
     *   attribution {json}             the attribution service's result reaches the listener the app gave mParticle
 *   layout FILE LOCATION ... / layout tap TEXT  the placements renderer shows an experience (see PlacementsUxHost)
     */
    fun run(script: List<String>) {
        for ((i, raw) in script.withIndex()) {
            // ${name} stands for a setting of the run, e.g. ${ota.port}
            val line = raw.trim().replace(Regex("\\$\\{([\\w.]+)}")) { System.getProperty(it.groupValues[1]) ?: it.value }
            if (line.isEmpty() || line.startsWith("#")) continue
            val parts = line.split(Regex("\\s+"), limit = 4)
            print("> $line")
            try {
                when (parts[0]) {
                    "start" -> start(line.substringAfter("start").trim().takeIf { it.isNotEmpty() }?.let { intent(JSONObject(it)) })
                    "call" -> call(parts[1], parts[2], JSONArray(parts.getOrElse(3) { "[]" }))
                    "constants" -> constants(parts[1])
                    "view" -> view(parts[1], JSONObject(line.substringAfter(parts[1]).trim().ifEmpty { "{}" }))
                    "activity" -> startActivity(intent(JSONObject(line.substringAfter("activity").trim())))
                    "click" -> click(parts[1])
                    "widget" -> widget(parts[1])
                    "wait" -> pass(parts[1].toLong())
                    "png" -> png(parts[1])
                    "permission" -> answerPermission(parts[1] == "grant")
                    "background" -> activities.last { !it.get().isFinishing }.pause().stop().also { idle() }
                    "foreground" -> activities.last { !it.get().isFinishing }.restart().resume().also { idle() }
                    "log" -> ShadowLog.getLogsForTag(parts[1]).forEach { print("log ${it.tag}: ${it.msg}") }
                    "worker" -> worker(parts[1])
                    "camera" -> ShadowDeviceCamera.sees(app, File(baseDir, parts[1]))
                        .also { shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true) }
                    "page" -> pages.page(line)
                    "command" -> pages.command(parts[1].toInt(), parts[2], parts.getOrNull(3))
                    "app" -> OtherApps.install(this, parts[1], line.split(Regex("\\s+")).drop(2))
                    "nfc" -> Tap2PayHost.nfc(this, parts[1] == "on")
                    "lock" -> Tap2PayHost.lock(this, parts[1] == "on")
                    "push" -> Tap2PayHost.push(this, line.substringAfter("push").trim())
                    "tap" -> Tap2PayHost.tap(this, parts.getOrNull(1)?.toLong() ?: 1000)
                    "frame" -> frame(parts[1], JSONObject(line.split(Regex("\\s+"), limit = 3).getOrElse(2) { "{}" }))
                    "restart" -> return restart().run(script.drop(i + 1))
                    "attribution" -> attribution(JSONObject(line.substringAfter("attribution").trim()))
                    "press" -> ComposeTouch.press(this, line.substringAfter("press").trim()).also { pass(200) }
                    "layout" -> PlacementsUxHost.layout(this, line.substringAfter("layout").trim())
                    else -> print("unknown command ${parts[0]}")
                }
                activities.lastOrNull()?.get()?.let { follow(it) }
            } catch (e: Exception) {
                val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
                print("error ${cause.javaClass.simpleName}: ${cause.message}")
            }
        }
    }

    /** Starts the launcher activity, then makes this context React's current one, as a loaded bundle would. */
    fun start(intent: Intent? = null): Activity {
        reactModules
        val main = startActivity(intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!)!!
        ReactInstanceManager::class.java.getDeclaredField("mCurrentReactContext")
            .apply { isAccessible = true }.set(host.reactInstanceManager, context)
        context.onHostResume(main)
        idle()
        return main
    }

    /** Starts the activity the intent resolves to (or hands it to a running single-task one), then follows what it starts. */
    fun startActivity(intent: Intent): Activity? {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) } ?: return null.also { print("activity: nothing handles $intent") }
        if (component.packageName != app.packageName) return null.also { print("activity ${component.flattenToShortString()} of another app opened ${intent.data ?: ""}") }
        val running = activities.firstOrNull { it.get().componentName == component && !it.get().isFinishing }
        val controller = if (running != null &&
            app.packageManager.getActivityInfo(component, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
        ) {
            running.newIntent(intent)
        } else {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.className) as Class<Activity>
            Robolectric.buildActivity(cls, Intent(intent).setComponent(component)).setup().also { activities += it }
        }
        print("activity ${component.shortClassName} ${if (running != null) "got new intent" else "started"}" + (intent.data?.let { " $it" } ?: ""))
        idle()
        follow(controller.get())
        return controller.get()
    }

    /** Starts what the activity started, and reports the result of each activity that finished (to its caller too). */
    fun follow(activity: Activity) {
        val forResult = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity?.let { intent ->
            val caller = activities.lastOrNull { !it.get().isFinishing }?.get() ?: activity
            startActivity(intent)?.let { if (forResult?.intent?.filterEquals(intent) == true) callers[it] = caller to forResult.requestCode }
        }
        for (c in activities.toList()) {
            val a = c.get()
            if (a.isFinishing && !a.isDestroyed) {
                val shadow = shadowOf(a)
                print("activity ${a.componentName.shortClassName} finished result=${shadow.resultCode} ${extrasJson(shadow.resultIntent)}")
                callers.remove(a)?.let { (caller, code) -> shadowOf(caller).callOnActivityResult(code, shadow.resultCode, shadow.resultIntent) }
                c.pause().stop().destroy()
            }
        }
    }

    /** Calls a module method the way the bridge does; waits until a promise or callback settles. */
    fun call(module: String, method: String, args: JSONArray = JSONArray()): Any? {
        val target = module(module) ?: error("no native module $module")
        // the annotation may stand on the spec superclass's declaration that the module overrides (React Native's own modules)
        val reactMethod = { m: Method -> generateSequence<Class<*>>(target.javaClass) { it.superclass }
            .firstNotNullOfOrNull { c -> runCatching { c.getDeclaredMethod(m.name, *m.parameterTypes) }.getOrNull()?.getAnnotation(ReactMethod::class.java) } }
        val m = target.javaClass.methods.firstOrNull { it.name == method && reactMethod(it) != null } ?: error("no @ReactMethod $module.$method")
        var settled = false
        var argIndex = 0
        var callbackNo = 0
        val params = m.parameterTypes.map { type ->
            when (type) {
                Promise::class.java -> promise("$module.$method") { settled = true }
                Callback::class.java -> {
                    val no = ++callbackNo
                    Callback { values -> settled = true; print("-> $module.$method callback$no ${json(values.toList())}") }
                }
                else -> convert(args.opt(argIndex++), type)
            }
        }
        val result = exitGuard { m.invoke(target, *params.toTypedArray()) }
        if (reactMethod(m)!!.isBlockingSynchronousMethod) {
            print("-> $module.$method returned ${json(result)}")
            settled = true
        }
        if (m.parameterTypes.any { it == Promise::class.java || it == Callback::class.java }) {
            waitFor { settled }
        } else {
            idle()
        }
        return result
    }

    /** Runs [block]; where the app ends its process (to restart itself), the host prints it and goes on. */
    private fun exitGuard(block: () -> Any?): Any? {
        class Exit(val status: Int) : SecurityException()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        return try {
            block().also {
                if (ShadowProcess.wasKilled(android.os.Process.myPid())) print("process killed").also { ShadowProcess.clearKilledProcesses() }
            }
        } catch (e: java.lang.reflect.InvocationTargetException) {
            (e.targetException as? Exit ?: throw e).let { print("process exit(${it.status})"); null }
        } finally {
            System.setSecurityManager(previous)
        }
    }

    fun constants(module: String) = print("$module constants ${json(module(module)!!.javaClass.getMethod("getConstants").invoke(module(module)))}")

    /** The module JavaScript knows under this name. */
    fun module(name: String): NativeModule? = reactModules[name]
        ?: lazyModules[name]?.getModule(name, context)?.also { modules[name] = it; it.initialize() }

    /** Creates a view manager's view with the given props and shows it in the running activity. */
    @Suppress("UNCHECKED_CAST")
    fun view(name: String, props: JSONObject = JSONObject(), activity: Activity = top()): View {
        reactModules // the packages make their view managers with their modules
        val manager = viewManagers[name] as? ViewManager<View, *> ?: error("no view manager $name")
        val tag = nextTag.also { nextTag += 2 }
        val themed = ThemedReactContext(context, activity, null, -1)
        val view = manager.createView(tag, themed, ReactStylesDiffMap(NativeProps.map(props)), null, JSResponderHandler())
        nativeViews.addRootView(tag, view)
        views[tag] = manager to view
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        idle()
        // again once laid out, as React Native has set the view's layout by the time its work posted from a prop setter runs
        manager.updateProperties(view, ReactStylesDiffMap(NativeProps.map(props)))
        // React Native lays its views out itself, whatever layout parameters a view gives itself
        if (view.layoutParams !is android.widget.FrameLayout.LayoutParams) view.layoutParams = android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        idle()
        print("view $name tag=$tag ${view.javaClass.simpleName} ${view.width}x${view.height}")
        return view
    }

    /** Answers the top activity's last permission request as the user would in the system's dialog. */
    fun answerPermission(grant: Boolean) {
        val activity = top()
        val request = shadowOf(activity).lastRequestedPermission ?: error("no permission request")
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (grant) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        print("permission ${request.requestedPermissions.joinToString()} ${if (grant) "granted" else "denied"}")
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    private fun top() = activities.last { !it.get().isFinishing }.get()


    /** Clicks the view with this id name (or, with no such id, showing this text) in the showing dialog, else in the top activity. */
    fun click(id: String) {
        val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            ?: shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
            ?: activities.last { !it.get().isFinishing }.get().window.decorView
        val res = app.resources.getIdentifier(id, "id", app.packageName)
        // of the views with this id (a bar and its minimized copy), the one showing; of two showing, the one on top, which a tap reaches
        fun shown(v: View): View? = if (v.id == res && v.isShown) v else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { shown(g.getChildAt(it)) } }
        (if (res != 0) shown(root) ?: root.findViewById<View>(res) else ArrayList<View>().also { root.findViewsWithText(it, id, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull())!!.performClick()
        print("clicked $id")
        idle()
    }

    /** Binds a new app widget id to the receiver, sends it APPWIDGET_UPDATE as Android does, and shows what it draws. */
    fun widget(receiver: String): View? {
        val component = ComponentName(app, if (receiver.startsWith(".")) app.packageName + receiver else receiver)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = nextTag.also { nextTag += 2 }
        // installed with the app; the launcher places it over the whole screen
        manager.addInstalledProvider(android.appwidget.AppWidgetProviderInfo().apply { provider = component })
        manager.bindAppWidgetId(id, component)
        val screen = activities.last().get().window.decorView
        val dp = { px: Int -> (px / app.resources.displayMetrics.density).toInt() }
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, android.os.Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, dp(screen.width)); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, dp(screen.width))
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, dp(screen.height)); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, dp(screen.height))
        })
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        manager.setAlwaysRecreateViewsDuringUpdate(true)
        waitFor(advance = true) { manager.getViewFor(id) != null }
        waitFor(1000, advance = true) { false } // what it draws next (e.g. images it loads) lands too
        val view = manager.getViewFor(id) ?: return null.also { print("widget ${component.shortClassName} id=$id drew nothing") }
        activities.last().get().addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        idle()
        print("widget ${component.shortClassName} id=$id ${view.javaClass.simpleName}")
        return view
    }

    /** Hands the camera's frames to a frame-processor plugin as VisionCamera does, until its answer changes (at most 5 s). */
    fun frame(name: String, options: JSONObject = JSONObject()) {
        reactModules // the packages register their plugins
        @Suppress("UNCHECKED_CAST")
        val plugin = FrameProcessorPluginRegistry.getPlugin(name, VisionCameraProxy(context), (convert(options, ReadableMap::class.java) as ReadableMap).toHashMap() as Map<String, Any>)
            ?: error("no frame processor plugin $name")
        val first = json(plugin.callback(cameraFrame(), null)).also { print("-> frame $name $it") }
        var next = first
        waitFor(5_000) { next = json(plugin.callback(cameraFrame(), null)); next != first }
        if (next != first) print("-> frame $name $next")
    }

    /** What the camera sees (see `camera`) as CameraX gives it: one JPEG plane, upright. */
    private fun cameraFrame(): Frame {
        val bytes = File(System.getProperty("camera.frame") ?: error("no camera image")).readBytes()
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeByteArray(bytes, 0, bytes.size, it) }
        val plane = object : Image.Plane() { override fun getRowStride() = 0; override fun getPixelStride() = 0; override fun getBuffer() = ByteBuffer.wrap(bytes) }
        val image = object : Image() {
            override fun getFormat() = ImageFormat.JPEG; override fun getWidth() = size.outWidth; override fun getHeight() = size.outHeight
            override fun getTimestamp() = 0L; override fun getTransform() = 0; override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf(plane); override fun close() {}
        }
        val info = object : ImageInfo {
            override fun getTagBundle() = TagBundle.emptyBundle(); override fun getTimestamp() = 0L; override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: androidx.camera.core.impl.utils.ExifData.Builder) {}
        }
        return Frame(object : ImageProxy {
            override fun close() {}; override fun getCropRect() = Rect(0, 0, image.width, image.height); override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = image.format; override fun getWidth() = image.width; override fun getHeight() = image.height
            override fun getPlanes() = emptyArray<ImageProxy.PlaneProxy>(); override fun getImageInfo() = info; override fun getImage() = image
        })
    }

    /** Saves what the top activity shows (and a dialog and the popups showing over it) as a PNG. */
    fun png(path: String, activity: Activity = (activities.lastOrNull { !it.get().isFinishing } ?: activities.last()).get()) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.draw(Canvas(bitmap))
        // the popups showing over it (a PopupWindow's, Compose's Popup), each where its window is placed
        ComposeTouch.windows().let { it.drop(it.indexOf(root) + 1) }.filter {
            it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW
        }.forEach { popup ->
            val params = popup.layoutParams as WindowManager.LayoutParams
            popup.draw(Canvas(bitmap).apply { translate(params.x.toFloat(), params.y.toFloat()) })
        }
        File(baseDir, path).absoluteFile.also { it.parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        print("png $path ${bitmap.width}x${bitmap.height}")
    }

    /** Prints the work enqueued for a worker class, then runs the class once as WorkManager does and prints how it ended. */
    @Suppress("UNCHECKED_CAST")
    fun worker(name: String) {
        val cls = Class.forName(if (name.startsWith(".")) app.packageName + name else name) as Class<ListenableWorker>
        val work = WorkManager.getInstance(app)
        work.getWorkInfosByTag(cls.name).get().forEach {
            print("work ${cls.simpleName} ${it.periodicityInfo?.let { p -> "every ${p.repeatIntervalMillis / 60000} min" } ?: "once"} ${it.state}")
        }
        val request = OneTimeWorkRequest.Builder(cls).build()
        work.enqueue(request)
        waitFor { work.getWorkInfoById(request.id).get()?.state?.isFinished == true }
        print("worker ${cls.simpleName} ${work.getWorkInfoById(request.id).get()?.state}")
    }


    /** Lets [ms] pass: on the clock (the main thread's messages and frames run in their time) and for background work. */
    fun pass(ms: Long) {
        val end = System.currentTimeMillis() + ms
        val clockEnd = android.os.SystemClock.uptimeMillis() + ms
        waitFor(ms, advance = true) { System.currentTimeMillis() >= end }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(maxOf(0, clockEnd - android.os.SystemClock.uptimeMillis())))
    }

    /** Runs what is queued on the main thread. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main thread and background work run until [done] or the timeout. */
    fun waitFor(timeoutMs: Long = 10_000, advance: Boolean = false, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            if (advance) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)) else idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(10)
        }
    }

    fun intent(spec: JSONObject): Intent = Intent().apply {
        spec.optString("action").takeIf { it.isNotEmpty() }?.let { action = it }
        spec.optString("data").takeIf { it.isNotEmpty() }?.let { data = Uri.parse(it) }
        spec.optString("type").takeIf { it.isNotEmpty() }?.let { if (data != null) setDataAndType(data, it) else type = it }
        spec.optString("component").takeIf { it.isNotEmpty() }?.let { setClassName(app, if (it.startsWith(".")) app.packageName + it else it) }
        spec.optString("stream").takeIf { it.isNotEmpty() }?.let { putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(baseDir, it).absoluteFile)) }
        spec.optJSONObject("extras")?.let { extras ->
            extras.keys().forEach { k ->
                when (val v = extras.get(k)) {
                    is Boolean -> putExtra(k, v)
                    is Int -> putExtra(k, v)
                    is Long -> putExtra(k, v)
                    is Number -> putExtra(k, v.toDouble())
                    else -> putExtra(k, v.toString())
                }
            }
        }
    }

    private fun jsModule(cls: Class<*>): Any = proxy(cls) { m, args ->
        val a = args?.toList() ?: emptyList()
        if (gone) Unit
        else if (m.name == "emit") print("event ${a[0]} ${json(a.getOrNull(1))}")
        else print("event ${cls.simpleName}.${m.name} ${json(a)}")
        null
    }

    private fun promise(name: String, settle: () -> Unit): Promise = proxy(Promise::class.java) { m, args ->
        val a = args?.toList() ?: emptyList()
        if (m.name == "resolve") {
            print("-> $name resolve ${json(a.firstOrNull())}")
        } else {
            val strings = a.filterIsInstance<String>()
            val error = a.filterIsInstance<Throwable>().firstOrNull()
            val code = if (a.firstOrNull() is String && (strings.size > 1 || error != null || a.size > 1)) strings[0] else "EUNSPECIFIED"
            val message = strings.drop(if (code == "EUNSPECIFIED") 0 else 1).firstOrNull() ?: error?.message
            print("-> $name reject $code $message" + (error?.let { " (${it.javaClass.simpleName}: ${it.message})" } ?: ""))
        }
        settle()
        null
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> proxy(cls: Class<T>, handler: (Method, Array<Any?>?) -> Any?): T =
            Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { self, m, args ->
                when (m.name) {
                    "toString" -> cls.simpleName
                    "hashCode" -> System.identityHashCode(self)
                    "equals" -> self === args?.get(0)
                    else -> handler(m, args) ?: defaultValue(m.returnType)
                }
            } as T

        private fun defaultValue(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE, java.lang.Long.TYPE, java.lang.Short.TYPE, java.lang.Byte.TYPE -> 0.toInt().let {
                if (type == java.lang.Long.TYPE) 0L else if (type == java.lang.Short.TYPE) 0.toShort() else if (type == java.lang.Byte.TYPE) 0.toByte() else it
            }
            java.lang.Double.TYPE -> 0.0
            java.lang.Float.TYPE -> 0f
            else -> null
        }

        /** A JSON value as the Java type a module method takes. */
        fun convert(value: Any?, type: Class<*>): Any? = when {
            value == null || value == JSONObject.NULL -> if (type.isPrimitive) defaultValue(type) else null
            type == String::class.java -> value.toString()
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> (value as Number).toInt()
            type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> (value as Number).toDouble()
            type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> (value as Number).toFloat()
            type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> (value as Number).toLong()
            type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> value as Boolean
            // as the bridge hands them: a native map or array (its toHashMap / toArrayList turns nested maps into maps
            // and nested arrays into lists too)
            ReadableMap::class.java.isAssignableFrom(type) -> NativeProps.map(value as JSONObject)
            ReadableArray::class.java.isAssignableFrom(type) -> NativeProps.array(value as JSONArray)
            else -> value
        }

        /** What JavaScript would receive, as JSON text. */
        fun json(value: Any?): String = when (val v = jsonValue(value)) {
            is String -> JSONObject.quote(v)
            else -> v.toString()
        }

        private fun jsonValue(value: Any?): Any? = when (value) {
            null -> null
            is ReadableMap -> jsonValue(value.toHashMap())
            is ReadableArray -> jsonValue(value.toArrayList())
            is JavaOnlyArray -> jsonValue(value.toArrayList())
            is Map<*, *> -> JSONObject().also { o -> value.forEach { (k, v) -> o.put(k.toString(), jsonValue(v) ?: JSONObject.NULL) } }
            is Collection<*> -> JSONArray().also { a -> value.forEach { a.put(jsonValue(it) ?: JSONObject.NULL) } }
            is Array<*> -> jsonValue(value.toList())
            else -> value
        }

        fun extrasJson(intent: Intent?): String =
            JSONObject(intent?.extras?.let { e -> e.keySet().associateWith { e.get(it)?.toString() } } ?: emptyMap<String, String>()).toString()
    }
}
