/*
 * Collects the chunks a PNG needs, which are one IHDR, one or more IDAT and one IEND. They go
 * through a Builder that is filled in and then built into a read-only holder.
 */
package com.ixvilix.docv.core.internal.imagery.png

class PngDataSections private constructor(
    val IHDR: IHDR,
    val IDAT: List<IDAT>,
    val IEND: IEND,
) {

    class Builder {
        lateinit var iHDR: IHDR
        private val idats: ArrayList<IDAT> = arrayListOf()
        lateinit var iEND: IEND

        fun appendIDAT(vararg data: IDAT) {
            idats.addAll(data)
        }

        /**
         * build runs verify first, which throws when IHDR, IDAT or IEND is missing. toList copies
         * the IDAT list, so later appends leave a built instance unchanged.
         */
        fun build(): PngDataSections {
            verify()
            return PngDataSections(
                IHDR = iHDR,
                IDAT = idats.toList(),
                IEND = iEND
            )
        }

        fun verify() {
            if (!this::iHDR.isInitialized) {
                throw requiredFieldError(IHDR.header)
            }
            if (idats.isEmpty()) {
                throw requiredFieldError(IDAT.header)
            }
            if (!this::iEND.isInitialized) {
                throw requiredFieldError(IEND.header)
            }
        }
    }

    companion object {
        fun requiredFieldError(field: String): Exception {
            return Exception("$field is a required field, and has not been included or is empty")
        }

        /**
         * Creates a fresh Builder, applies the caller's block to it, then builds.
         */
        inline fun build(update: Builder.() -> Unit): PngDataSections = Builder().apply(update).build()
    }
}
