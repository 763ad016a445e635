/*
 * Turns an experience response into the renderer's model.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.modelmapper.uimodel.ExperienceModel

interface ModelMapper {
    /** The experience, or the failure that kept the response from being read. */
    fun transformResponse(): Result<ExperienceModel>
}
