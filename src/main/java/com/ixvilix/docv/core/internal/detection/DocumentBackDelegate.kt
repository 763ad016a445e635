package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.recognition.ImageRecognizerType

/**
 * Defines document back detection actions
 */
interface DocumentBackDelegate: IDetectionDelegate<ImageRecognizerType.DOCUMENT>
