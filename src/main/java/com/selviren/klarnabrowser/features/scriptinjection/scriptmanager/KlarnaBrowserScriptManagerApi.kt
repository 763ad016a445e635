/*
 * Keeps a set of scripts and delivers them two ways: by rewriting intercepted text responses so
 * script tags follow the first <head>, and by evaluating them in the engine when a page starts or
 * finishes loading. The set starts with one message-interface script that runs at document start
 * in all frames. Construction registers this object as navigation listener and response
 * interceptor, and registers a document handler as engine lifecycle observer. Each add, remove and
 * clear replaces the set and then notifies that handler.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scriptmanager

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.engine.models.Script
import com.selviren.klarnabrowser.engine.models.ScriptInjectionTime
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.featuresconfig.FeatureFlag
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.interceptor.BrowserInterceptionApi
import com.selviren.klarnabrowser.features.interceptor.BrowserResponseInterceptor
import com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor.contentsecuritypolicy.model.ContentSecurityPolicies
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationApi
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener
import com.selviren.klarnabrowser.features.privacyconfig.PrivacySettingsApi
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.JavaScriptCodeBuilder
import com.selviren.klarnabrowser.features.utils.ext.readAllAsString
import java.io.InputStream
import java.nio.charset.Charset
import java.util.UUID

class KlarnaBrowserScriptManagerApi(
	navigationApi: BrowserNavigationApi,
	private val registry: EngineRegistry,
	private val privacySettings: PrivacySettingsApi,
	private val interceptionApi: BrowserInterceptionApi,
	private val featuresConfigApi: FeaturesConfigApi,
) : ScriptManagerApi, BrowserNavigationListener, BrowserResponseInterceptor {

	/**
	 * Replaced wholesale on every change rather than mutated, and the interface script's id is
	 * random for each manager instance.
	 */
	private var scriptSet = setOf(
		Script(
			id = UUID.randomUUID().toString(),
			javaScript = JavaScriptCodeBuilder.getMessageInterfaceScript(
				EXTERNAL_MESSAGE_INTERFACE_API
			),
			injectionTime = ScriptInjectionTime.DOCUMENT_START,
			mainframeOnly = false
		)
	)

	private val docScriptHandler = KlarnaDocumentScriptHandler(
		registry = registry,
		scriptsManager = this,
		featuresConfigApi = featuresConfigApi
	)

	/**
	 * Runs after docScriptHandler is assigned because Kotlin initializers and init blocks execute
	 * in declaration order. Placed above that property, it would register null.
	 */
	init {
		navigationApi.addNavigationListener(this)
		interceptionApi.addResponseInterceptor(this)
		registry.addEngineLifecycleObserver(docScriptHandler)
	}

	/**
	 * Only the body is swapped and the other response fields are copied. If no policy is stored
	 * for the URL, tags get no extra attributes.
	 */
	override fun onResponseIntercepted(
		request: BrowserRequest,
		response: BrowserResponse
	): BrowserResponse {
		// Shared data maps request URLs to their content security policies
		val contentSecurityPolicies =
			(interceptionApi.getSharedData() as Map<*, *>?)?.get(request.url.toString()) as ContentSecurityPolicies?
		return response.copy(
			data = injectScripts(
				request,
				response,
				scriptSet,
				contentSecurityPolicies
			)
		)
	}

	/**
	 * A page without a host skips the privacy check, and a disabled host returns before any script
	 * is evaluated.
	 */
	override fun onPageStarted(data: PageData, engineId: String) {
		data.host?.let {
			if (privacySettings.isScriptInjectionDisabled(it)) return
		}

		scriptSet.forEach { script ->
			if (script.injectionTime == ScriptInjectionTime.DOCUMENT_START) {
				evaluateScript(script, engineId)
			}
		}
	}

	override fun onPageFinished(data: PageData, engineId: String) {
		data.host?.let {
			if (privacySettings.isScriptInjectionDisabled(it)) return
		}

		scriptSet.forEach { script ->
			if (script.injectionTime == ScriptInjectionTime.DOCUMENT_END) {
				evaluateScript(script, engineId)
			}
		}
	}

	/**
	 * Unknown engine ids and WINDOW_OPEN engines are skipped without logging.
	 */
	private fun evaluateScript(script: Script, engineId: String) {
		val engine = registry.getEngine(engineId)
		if (engine?.engineType == EngineType.WINDOW_OPEN) return

		engine?.evaluateJavascript(script.javaScript) {
			KlarnaLogger.d("Script ${script.id} evaluated")
		}
	}

	/**
	 * Being a set, scripts equal to ones already held are not added twice, yet the handler still
	 * hears about every script passed.
	 */
	override fun addScripts(vararg scripts: Script) {
		scriptSet = scriptSet.plus(scripts.toSet())
		scripts.forEach { docScriptHandler.onScriptAdded(it) }
	}

	/**
	 * Ids not in the set leave it unchanged but are still forwarded to the handler.
	 */
	override fun removeScripts(vararg scriptIds: String) {
		scriptSet = scriptSet.filter { !scriptIds.contains(it.id) }.toSet()
		scriptIds.forEach { docScriptHandler.onScriptRemoved(it) }
	}

	override fun activeScripts() = scriptSet

	override fun removeAllScripts() {
		scriptSet = setOf()
		docScriptHandler.onAllScriptsRemoved()
	}

	private fun injectScripts(
		request: BrowserRequest,
		response: BrowserResponse,
		scripts: Set<Script>,
		contentSecurityPolicies: ContentSecurityPolicies?,
	): InputStream {
		val inputStream = response.data
		val responseMimeType = response.mimeType
		val isForMainFrame = request.isForMainFrame
		// A subframe request drops mainframeOnly scripts; for example, with only the initial set
		// it still keeps the interface script.
		val activeScripts = scripts.filter { script ->
			!script.mainframeOnly || isForMainFrame
		}

		// Non-text responses are always skipped; only with the V2 flag are empty script lists
		// skipped, and without it every text body is read and re-encoded.
		if (!responseMimeType.isResponseText()
			|| (featuresConfigApi.isFeatureEnabled(FeatureFlag.HAS_REQUEST_HANDLER_V2_ENABLED)
				&& activeScripts.isEmpty())
		) {
			KlarnaLogger.i("Response is not text or no scripts to inject")
			KlarnaLogger.d("Skipping injection for [$responseMimeType] for ${request.url}")
			return inputStream
		}

		// A null read result or any thrown error returns the original stream as is.
		val webPageData = try {
			inputStream.readAllAsString() ?: return inputStream
		} catch (exception: Throwable) {
			KlarnaLogger.wtf(exception)
			return inputStream
		}

		// Each script gets its own tag, joined by newlines, with the policy values string inside
		// every opening tag.
		val scriptsToInject = activeScripts.joinToString("\n") { script ->
			getScriptToInject(script).wrapScriptWithScriptTag(
				contentSecurityPolicies?.getScriptInjectionValues()
			)
		}

		// Only the first exact, case-sensitive <head> matches, so a page with <HEAD> or <head
		// lang="en"> gets no scripts but is still re-encoded.
		val injectedScriptsWebPageData = if (scriptsToInject.isNotEmpty()) {
			webPageData.replaceFirst(
				oldValue = HEAD_TAG,
				newValue = buildString {
					append(HEAD_TAG)
					append(scriptsToInject)
				},
				ignoreCase = false
			)
		} else {
			webPageData
		}

		// The rewritten body is always encoded as UTF-8.
		return injectedScriptsWebPageData.toByteArray(charset = Charset.forName("UTF-8"))
			.inputStream()
	}

	/**
	 * Substring check, so text/html and text/plain count as text while application/json does not.
	 */
	private fun String.isResponseText(): Boolean {
		return this.contains("text")
	}

	/**
	 * DOCUMENT_END code is deferred to DOMContentLoaded; for example, foo() becomes
	 * window.addEventListener('DOMContentLoaded', function () { foo() }).
	 */
	private fun getScriptToInject(script: Script): String {
		return if (script.injectionTime == ScriptInjectionTime.DOCUMENT_END) {
			"window.addEventListener('$DOM_CONTENT_LOADED', function () { ${script.javaScript} })"
		} else {
			script.javaScript
		}
	}

	/**
	 * A null policy string yields a tag such as <script > code </script>.
	 */
	private fun String.wrapScriptWithScriptTag(
		contentSecurityPolicies: String?,
	): String {
		return "<script ${contentSecurityPolicies.orEmpty()}> $this </script>"
	}

	private companion object {
		/**
		 * Passed to JavaScriptCodeBuilder to build the initial message-interface script.
		 */
		const val EXTERNAL_MESSAGE_INTERFACE_API = "WCJavaScriptHandlerInterface"
		private const val HEAD_TAG = "<head>"
		private const val DOM_CONTENT_LOADED = "DOMContentLoaded"
	}
}
