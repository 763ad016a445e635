package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl

import android.net.Uri
import com.facebook.react.bridge.ReadableMap
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentLifeCycleObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentNavigationObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebViewFeatureConfiguration
import com.selviren.shoppingwebcomponentlib.webcomponent.model.UADisabledHostsConfig
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL
import com.selviren.klarnabrowser.proxy.ProxyServer
import com.selviren.shoppingwebcomponentlib.webcomponent.proxy.WebViewProxy
import com.selviren.shoppingwebcomponentlib.webcomponent.util.getBaseDomain

/**
 * Implementation of feature configuration contract
 * (e.g. enable/disable feature for web view, configure proxy mode, updates feature availability based on URL)
 */
internal class WebComponentFeatureConfigurationImpl(private val webComponent: WebComponent) :
  WebViewFeatureConfiguration,
  WebComponentObserver,
  WebComponentNavigationObserver,
  WebComponentLifeCycleObserver {

  companion object {
    const val KEY_BROWSER_INFO_HANDSHAKE = "BROWSER_INFO_HANDSHAKE"

    /**
     * A single proxy held in the companion object, shared by every instance. Disposing any
     * instance shuts it down and clears it for all of them.
     */
    private var webViewProxy: WebViewProxy? = null
  }
  enum class FFProxyKeyType(val value: String) {
    ENABLED("isEnabled"),
    EXCLUDED_HOSTS("excludedHosts"),
    QUEUE_SIZE("queueSize"),
  }
  enum class DisabledHostsKey(val value: String) {
    ENABLED("isEnabled"),
    DISABLED_HOSTS("disabledHostsSeparatedByComma")
  }
  var featureConfigurationMap = hashMapOf<String, Boolean>()
  private var uri: Uri? = null
  private var hosts: ArrayList<String> = arrayListOf()
  var disabledHostsConfig: UADisabledHostsConfig? = null

  /**
   * Registers for lifecycle, URL and navigation events, so that URL changes, host changes and
   * disposal reach this object.
   */
  init {
    webComponent.componentAPI.apply {
      addLifecycleObserver(observer = this@WebComponentFeatureConfigurationImpl)
      addObserver(observer = this@WebComponentFeatureConfigurationImpl)
      addNavigationObserver(observer = this@WebComponentFeatureConfigurationImpl)
    }
  }

  override fun featureConfigurationMap(featureConfigurationMap: HashMap<String, Boolean>) {
    this.featureConfigurationMap = featureConfigurationMap
  }

  override fun blockedExternalHosts(hosts: ArrayList<String>) {
    this.hosts = hosts
  }

  override fun onSetInAppProxyEnabled(proxyConfig: ReadableMap?) {
    val forHosts = arrayListOf<String>()
    val excludedHosts = arrayListOf<String>()
    var queueSize = ProxyServer.DEFAULT_QUEUE_SIZE
    var isEnabled = false
    // Any key other than the three known ones is taken as a host to proxy. A null or empty config
    // leaves the proxy disabled with the default queue size.
    proxyConfig?.toHashMap()?.forEach { item ->
      when (item.key) {
        FFProxyKeyType.ENABLED.value -> isEnabled = item.value.toString().toBoolean()
        FFProxyKeyType.EXCLUDED_HOSTS.value -> {
          // Skipped when empty, because splitting "" would add one empty host. "a,b" gives
          // ["a","b"], and entries are not trimmed.
          if (item.value.toString().isNotEmpty()) {
            item.value.toString().split(",").forEach { host ->
              excludedHosts.add(host)
            }
          }
        }
        // The value's string form must read as a whole number, or toInt throws.
        FFProxyKeyType.QUEUE_SIZE.value -> queueSize = item.value.toString().toInt()
        else -> forHosts.add(item.value.toString())
      }
    }
    setInAppProxyEnabled(
      isEnabled = isEnabled,
      forHosts = forHosts,
      excludedHosts = excludedHosts,
      queueSize = queueSize
    )
  }

  override fun onSetDisabledHostsConfig(disabledHostsConfig: ReadableMap?) {
    var isEnabled = false
    val hosts = mutableListOf<String>()
    disabledHostsConfig?.toHashMap()?.forEach { item ->
      when (item.key) {
        DisabledHostsKey.ENABLED.value -> isEnabled = item.value.toString().toBoolean()
        DisabledHostsKey.DISABLED_HOSTS.value -> {
          // As with excluded hosts, an empty string adds no hosts and entries are not trimmed.
          if (item.value.toString().isNotEmpty()) {
            item.value.toString().split(",").forEach { host ->
              hosts.add(host)
            }
          }
        }
      }
    }
    this.disabledHostsConfig = UADisabledHostsConfig(
      isEnabled = isEnabled,
      hosts = hosts
    )
  }

  override fun onURLUpdate(webComponent: WebComponent, url: WebComponentURL) {
    this.uri = url.url
  }

  fun isExternalUrlIsBlocked(): Boolean {
    val domain = this.uri?.getBaseDomain()
    var isBlocked = false
    hosts.forEach {
      // Prefix match against the base domain of the last reported URL. Any match blocks, and with
      // no URL yet nothing is blocked.
      if (domain?.startsWith(it) == true) {
        isBlocked = true
      }
    }
    return isBlocked
  }

  fun isExternalBrowserActionEnabled(): Boolean {
    // A missing or null entry counts as disabled.
    return if (featureConfigurationMap.containsKey(KEY_BROWSER_INFO_HANDSHAKE) && featureConfigurationMap[KEY_BROWSER_INFO_HANDSHAKE] != null) {
      featureConfigurationMap[KEY_BROWSER_INFO_HANDSHAKE] ?: false
    } else {
      false
    }
  }

  override fun onHostUpdate(webComponent: WebComponent, url: WebComponentURL) {
    /**
     * If proxy is enabled but now new URL is not in ```webViewProxy.config.forHosts```
     * that means we are done with proxy for the given host thus we need to disable it
     */
    val isProxyActive = webViewProxy?.config?.let {
      // Shuts the proxy down once the new host is not in forHosts or the proxy is disabled.
      it.enabled && it.forHosts.contains(url.host)
    } ?: false
    if (isProxyActive.not()) {
      webViewProxy?.shutDownProxy()
    }
  }

  override fun onDisposeWebComponent(component: WebComponent) {
    webViewProxy?.shutDownProxy()
    webViewProxy = null
  }

  fun isHostDisabledForHeaders(url: String): Boolean {
    val disabledHostsConfig = disabledHostsConfig
    return if (disabledHostsConfig != null && disabledHostsConfig.isEnabled) {
      // Substring match against the whole URL string, not just its host. It only applies while the
      // config is enabled.
      disabledHostsConfig.hosts?.any { host ->
        url.contains(host)
      } ?: false
    } else {
      false
    }
  }

  override fun shouldProxy(url: WebComponentURL): Boolean {
    // Enable proxy if need
    if (webViewProxy?.config?.enabled == true && webViewProxy?.config?.forHosts?.contains(url.host) == true) {
      // Starts only when enabled and the host is listed. The result reflects liveness, so a proxy
      // still running from an earlier host also returns true.
      webViewProxy?.start()
    }
    return webViewProxy?.isProxyAlive ?: false
  }

  private fun setInAppProxyEnabled(
    isEnabled: Boolean,
    forHosts: List<String>,
    excludedHosts: List<String>,
    queueSize: Int
  ) {
    // Only the first call creates the proxy, and later configs are ignored until disposal resets
    // it to null.
    if (webViewProxy == null) {
      webViewProxy = WebViewProxy(
        webComponent.webView,
        WebViewProxy.WebViewProxyConfig(
          isEnabled,
          forHosts,
          excludedHosts,
          queueSize
        ),
        webComponent
      )
    }
  }
}
