package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.recognition.ImageRecognizerType

/**
 * Defines document back detection actions
 */
internal interface DocumentBackDelegate: IDetectionDelegate<ImageRecognizerType.DOCUMENT>
