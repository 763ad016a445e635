package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.imagery.IImageParcel

/**
 * Defines image validation checks
 */
interface IIMageValidation {

    /**
     * Extension point in case of preprocessing validation
     *
     * @param image Image which should be validated
     * @return Boolean simply a pass fail
     */
    fun validate(image: IImageParcel): Boolean = true

    /**
     * Checks an image for the required format
     *
     * @param image Image which format is checked
     * @return Boolean indicates the image has the required format
     */
    fun isRequiredFormat(image: IImageParcel): Boolean

    /**
     * Checks an image for the minimum required resolution
     *
     * @param image Image whose resolution is checked
     * @return Boolean indicates the image has the required resolution
     */
    fun isRequiredResolution(image: IImageParcel): Boolean

}
