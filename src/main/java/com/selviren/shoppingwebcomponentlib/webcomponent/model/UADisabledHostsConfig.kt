/*
 * Mutable pair of an on/off flag and a list of host strings.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.model

data class UADisabledHostsConfig(
  var isEnabled: Boolean,
  var hosts: List<String>
)
