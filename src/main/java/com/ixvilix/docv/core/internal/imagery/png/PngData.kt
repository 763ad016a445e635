/*
 * Holds the parsed content of a chunk's data field. IHDR reads its fields in order from a mutable
 * copy of its bytes using the two removal helpers, each call consuming bytes from the front. The
 * other types keep their bytes unparsed.
 */
package com.ixvilix.docv.core.internal.imagery.png

/**
 * This is a sealed class that represents the parsed contents of a PNG `IPngChunk` section.
 */
sealed class PngData {

    class Empty(val data: ByteArray) : PngData()
    class IHDR(val bytes: ByteArray) : PngData() {
        val width: Int
        val height: Int
        val bitDepth: Byte
        val colorType: Byte
        val compresionMethod: Byte
        val filterMethod: Byte
        val interlaceMethod: Byte

        /**
         * Each read removes its bytes from the front of a mutable copy, leaving bytes untouched,
         * so the fields must be read in this order: width is bytes 0 to 3 and height bytes 4 to 7,
         * each read as a big-endian value. removeFirstBytes stops early on a short list, while
         * removeFirstByte throws NoSuchElementException once the list is empty.
         */
        init {
            val data = bytes.toMutableList()
            // 1: Width (4)
            this.width = data.removeFirstBytes(4).fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }
            // 2: Height (4)
            this.height = data.removeFirstBytes(4).fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }
            // 3: Bit depth (1)
            this.bitDepth = data.removeFirstByte()
            // 4: Color type (1)
            this.colorType = data.removeFirstByte()
            // 5: Compression method (1)
            this.compresionMethod = data.removeFirstByte()
            // 6: Filter method (1)
            this.filterMethod = data.removeFirstByte()
            // 7: Interlace method (1)
            this.interlaceMethod = data.removeFirstByte()
        }
    }

    class IDAT(val bytes: ByteArray) : PngData()

    /**
     * Removes the first `Byte` from this `MutableList<Byte>` and returns it for use elsewhere
     */
    fun MutableList<Byte>.removeFirstByte(): Byte =
        this.first().also { this.remove(it) }
    /**
     * Removes the first `n` `Bytes` from this `MutableList<Byte>` and returns a new `List<Byte>`
     * containing these values for use elsewhere
     */
    fun MutableList<Byte>.removeFirstBytes(n: Int): List<Byte> =
        this.take(n).also { repeat(it.size) { this.removeAt(0) } }

    companion object {

        inline fun <reified T: IPngChunk> from(data: ByteArray): PngData {
            // Dispatches on the class of T; any type not matched falls back to Empty holding the
            // bytes as given.
            return when (T::class) {
                IHDR::class -> IHDR(data)
                IDAT::class -> IDAT(data)
                else -> Empty(data)
            }
        }
    }
}
