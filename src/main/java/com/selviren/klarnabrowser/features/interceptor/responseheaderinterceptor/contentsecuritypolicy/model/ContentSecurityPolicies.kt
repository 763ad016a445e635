/*
 * Keeps one string per policy property, with a repeated set replacing the earlier value, and
 * renders the stored pairs as key=value text.
 */
package com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor.contentsecuritypolicy.model

class ContentSecurityPolicies {
    private val policies = mutableMapOf<PolicyPropertyType, String>()

    fun setPolicyFor(policyType: PolicyPropertyType, policyValue:String) {
        policies[policyType] = policyValue
    }

    fun getScriptInjectionValues() : String {
        return buildString {
            policies.entries.forEach { entry ->
                val (key, value) = entry
                // With NONCE_ID set to abc this writes nonce=abc; PolicyPropertyType has one
                // constant, so at most one pair is written.
                append("${key.value}=$value")
            }
        }
    }
}
