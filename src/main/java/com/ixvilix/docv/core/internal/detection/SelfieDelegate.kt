/*
 * Ties the detection delegate contract to the selfie recognizer type.
 */
package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.recognition.ImageRecognizerType

interface SelfieDelegate: IDetectionDelegate<ImageRecognizerType.SELFIE>
