/*
 * Splits raw PNG bytes one chunk at a time and turns each chunk into a typed chunk object.
 * buildChunk reads the length, type, data and CRC fields in that order. It then hands them to
 * determineChunkType, which matches the four type bytes against the known header arrays and picks
 * the matching chunk class, or Unregistered for anything else. Every chunk exposes its raw bytes
 * and a parsed PngData view, and its name is decoded from the type bytes.
 */
package com.ixvilix.docv.core.internal.imagery.png

/**
 * This interface represents any PNG chunk,
 * or section of the overall file, which consists of the following sections,
 * with the size of the section in bytes in brackets:
 * 1: Length (4) -> Do not access this section directly, it is represented by the overall byte size of the data section
 * 2: Chunk Type (4) -> Do not access this section directly,
 *    it is represented by the subclass type, which determines whether the rest of the section will be initialized to
 * 3: Chunk Data (n)
 * 4: CRC (4)
 */
sealed interface IPngChunk {

    /**
     * The name of the Chunk, e.g. IHDR, IEND, etc.
     */
    val name get() = chunkType.decodeToString()

    /**
     * The defined byte list for the chunk type this section represents
     */
    val chunkType: ByteArray

    /**
     * Raw bytes of the chunk's data field, exactly as passed in when the chunk was built.
     */
    val dataBytes: ByteArray

    /**
     * The parsed data of the png section, represented by the subclass representing its type
     */
    val data: PngData

    val length: UInt

    /**
     * CRC value read from the four bytes that follow the data field.
     */
    val crc: UInt

    /**
     * This class is used as a fallback for any chunk types that do not have a
     * defined implementation of [IPngChunk], to ensure that the original data is returned
     */
    class Unregistered(
        override val length: UInt,
        override val chunkType: ByteArray,
        override val dataBytes: ByteArray,
        override val crc: UInt,
    ) : IPngChunk {
        /**
         * Unknown chunk types get no parsing; their bytes are wrapped unchanged in PngData.Empty
         * so they can still be read back.
         */
        override val data: PngData = PngData.Empty(dataBytes)
    }

    companion object {

        /**
         * Builds a generic chunk class representing a valid PNG section type from the bytes directly in the PNG file
         * for the next chunk in the list of bytes provided, and returns the chunk data and remaining bytes from the
         * list given
         */
        @OptIn(ExperimentalStdlibApi::class)
        fun buildChunk(rawData: ByteArray): Pair<IPngChunk, ByteArray> {
            // Groups the input into four-byte lists, so index 0 is the length field and index 1 is
            // the type field.
            val rawDataLists = rawData.toList().chunked(4)
            // The length is the four length bytes read as a big-endian value, so bytes 0, 0, 0, 13 give 13.
            val chunkDataLength: UInt = rawDataLists[0].fold(0u) { acc, b -> (acc shl 8) or (b.toUInt() and 0xFFu) }
            val chunkType: ByteArray = rawDataLists[1].toByteArray()

            val dataEnd = 8 + chunkDataLength.toInt()
            val chunkData: ByteArray = rawData.copyOfRange(8, dataEnd)
            val crc: UInt = rawData.copyOfRange(dataEnd, dataEnd + 4).fold(0u) { acc, b -> (acc shl 8) or (b.toUInt() and 0xFFu) }
            // Bytes after the CRC are returned so the caller can parse the next chunk from them.
            val remainingByteArray = rawData.copyOfRange(dataEnd + 4, rawData.size)

            val chunk = determineChunkType(chunkType, chunkDataLength, chunkData, crc)
            return chunk to remainingByteArray
        }

        /**
         * Each header holds the four ASCII type-code bytes that determineChunkType compares
         * against.
         */
        val IHDR_HEADER: ByteArray = byteArrayOf(
            'I'.code.toByte(),
            'H'.code.toByte(),
            'D'.code.toByte(),
            'R'.code.toByte()
        )

        val PLTE_HEADER: ByteArray = byteArrayOf(
            'P'.code.toByte(),
            'L'.code.toByte(),
            'T'.code.toByte(),
            'E'.code.toByte()
        )

        val IDAT_HEADER: ByteArray = byteArrayOf(
            'I'.code.toByte(),
            'D'.code.toByte(),
            'A'.code.toByte(),
            'T'.code.toByte()
        )

        val IEND_HEADER: ByteArray = byteArrayOf(
            'I'.code.toByte(),
            'E'.code.toByte(),
            'N'.code.toByte(),
            'D'.code.toByte()
        )

        /**
         * This function takes the given byte data for a PNG Chunk, and parses its type and data in a specific
         * chunk implementation
         */
        fun determineChunkType(chunkBytes: ByteArray, length: UInt, data: ByteArray, crc: UInt): IPngChunk {
            // contentEquals compares array contents, since == on arrays compares only references;
            // the first matching branch wins, and unmatched types fall back to Unregistered.
            return when {
                chunkBytes contentEquals IHDR_HEADER -> {
                    IHDR(length, chunkBytes, data, crc)
                }
                chunkBytes contentEquals PLTE_HEADER -> {
                    PLTE(length, chunkBytes, data, crc)
                }
                chunkBytes contentEquals IDAT_HEADER -> {
                    IDAT(length, chunkBytes, data, crc)
                }
                chunkBytes contentEquals IEND_HEADER -> {
                    IEND(length, chunkBytes, data, crc)
                }
                else -> Unregistered(length, chunkBytes, data, crc)
            }
        }
    }
}
