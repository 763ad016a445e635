/*
 * Records a press on a step's touchable element as a true flag.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.IMetadata

object UserActionMetadata : IMetadataBuilder {
    fun touchableAction(step: APIContract.Step.Type, localizedKey: String): IMetadata {
        // The step's string form and localizedKey make up the key, for example "<step> - retake
        // press".
        val key = "$step - $localizedKey press"
        return create(key, true)
    }
}
