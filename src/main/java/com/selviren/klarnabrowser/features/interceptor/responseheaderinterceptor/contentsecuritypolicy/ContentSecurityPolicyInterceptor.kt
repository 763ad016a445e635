/*
 * Rewrites the Content-Security-Policy response header through a list of policy handlers. The
 * inherited default flow supplies a mutable copy of the headers; this class finds the policy entry
 * case-insensitively, folds the handlers over its value, and writes the result back into that same
 * entry. The constructor's map is handed to ScriptSrcDirectiveHandler, which stores nonce policies
 * in it keyed by request URL.
 */
package com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor.contentsecuritypolicy

import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse
import com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor.BrowserResponseHeaderInterceptor
import com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor.contentsecuritypolicy.model.ContentSecurityPolicies

class ContentSecurityPolicyInterceptor(
    val scriptInjectionPolicies: MutableMap<String, ContentSecurityPolicies>
) : BrowserResponseHeaderInterceptor {

    private val policyHandlers = listOf<ContentSecurityPolicyHandler>(
        ScriptSrcDirectiveHandler(scriptInjectionPolicies),
    )
    override fun onResponseIntercepted(request: BrowserRequest, response: BrowserResponse): BrowserResponse {
        return super.onResponseIntercepted(request, response)
    }

    override fun onResponseHeaderIntercepted(requestUrl: String, responseHeaders: MutableMap<String, String>): Map<String, String> {
        // When no such header exists the map is returned unchanged.
        getContentSecurityHeader(responseHeaders)?.let { policyHeader ->
            setContentSecurityHeader(
                responseHeader = responseHeaders,
                value = policyHandlers.fold(policyHeader) { updatedHeader, handler ->
                    handler.handleSource(requestUrl, policyHeader)
                }
            )
        }
        return responseHeaders
    }

    private fun getContentSecurityHeader(responseHeader: Map<String, String>): String? {
        // Keys are lowercased before comparing; if several match, the last in iteration order
        // wins, and setContentSecurityHeader uses the same predicate, so it updates that entry.
        return responseHeader.entries.findLast {
            it.key.lowercase() == KEY_CONTENT_SECURITY_POLICY
        }?.value
    }

    private fun setContentSecurityHeader(responseHeader: MutableMap<String, String>, value: String) {
        responseHeader.entries.findLast {
            it.key.lowercase() == KEY_CONTENT_SECURITY_POLICY
        }?.setValue(value)
    }

    companion object {
        const val KEY_CONTENT_SECURITY_POLICY = "content-security-policy"
    }
}
