/*
 * A closed set of hit kinds, each carrying a src string. The media kinds add an optional title and
 * ImageSrc adds an optional uri, so a when over HitResult can cover every case without an else
 * branch.
 */
package com.selviren.klarnabrowser.engine.models

sealed class HitResult(open val src: String) {
    data class Unknown(override val src: String) : HitResult(src)
    data class Geo(override val src: String) : HitResult(src)
    data class Email(override val src: String) : HitResult(src)
    data class Audio(override val src: String, val title: String? = null) : HitResult(src)
    data class Video(override val src: String, val title: String? = null) : HitResult(src)
    data class Image(override val src: String, val title: String? = null) : HitResult(src)
    data class ImageSrc(override val src: String, val uri: String? = null) : HitResult(src)
    data class Phone(override val src: String) : HitResult(src)
}
