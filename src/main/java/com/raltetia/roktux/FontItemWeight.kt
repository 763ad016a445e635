/*
 * Closed set of font weights from 100 to 900 in steps of 100, exposed to Java as static fields,
 * with named aliases for each numeric step.
 */
package com.raltetia.roktux

/**
 * The private constructor means only the companion's instances can exist, and the numeric weight
 * is visible only inside the module.
 */
class FontItemWeight private constructor(internal val weight: Int) {
    companion object {
        @JvmField
        val W100 = FontItemWeight(100)

        @JvmField
        val W200 = FontItemWeight(200)

        @JvmField
        val W300 = FontItemWeight(300)

        @JvmField
        val W400 = FontItemWeight(400)

        @JvmField
        val W500 = FontItemWeight(500)

        @JvmField
        val W600 = FontItemWeight(600)

        @JvmField
        val W700 = FontItemWeight(700)

        @JvmField
        val W800 = FontItemWeight(800)

        @JvmField
        val W900 = FontItemWeight(900)

        /**
         * The named weights reuse the numeric instances, so for example Bold and W700 are the same
         * object.
         */
        @JvmField
        val Thin = W100

        @JvmField
        val ExtraLight = W200

        @JvmField
        val Light = W300

        @JvmField
        val Normal = W400

        @JvmField
        val Medium = W500

        @JvmField
        val SemiBold = W600

        @JvmField
        val Bold = W700

        @JvmField
        val ExtraBold = W800

        @JvmField
        val Black = W900
    }
}
