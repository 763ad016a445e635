package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.recognition.ImageRecognizerType

/**
 * Defines document front detection actions
 */
interface  DocumentFrontDelegate: IDetectionDelegate<ImageRecognizerType.DOCUMENT>
