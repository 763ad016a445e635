/*
 * Formats one metadata entry as "key: value" for joining into log lines.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.model.IMetadata

object MetadataFormatter : (IMetadata) -> CharSequence {
    override fun invoke(it: IMetadata): CharSequence = "${it.key}: ${it.value}"
}
