package com.selviren.mobile.sdk.core.natives.options

import com.selviren.mobile.sdk.core.Integration

/** The options of a component's scope: how the app integrates it. */
class OptionsController(val integration: Integration)
