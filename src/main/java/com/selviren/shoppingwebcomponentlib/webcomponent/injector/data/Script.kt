package com.selviren.shoppingwebcomponentlib.webcomponent.injector.data

import com.selviren.shoppingwebcomponentlib.webcomponent.injector.ScriptInjectionTime
import java.util.UUID

/**
 * Script model.
 *
 * @property id Script id.
 * @property code Script code.
 * @property injectionTime Injection time, check [ScriptInjectionTime] for more information.
 * @property mainFrameOnly Whether the script targets the main frame only.
 */
data class Script(
    val id: String,
    val code: String,
    val injectionTime: ScriptInjectionTime,
    val mainFrameOnly: Boolean
) {
    /**
     * Script with a random id.
     */
    constructor(
        code: String,
        injectionTime: ScriptInjectionTime,
        mainFrameOnly: Boolean
    ) : this(
        id = UUID.randomUUID().toString(),
        code = code,
        injectionTime = injectionTime,
        mainFrameOnly = mainFrameOnly
    )
}
