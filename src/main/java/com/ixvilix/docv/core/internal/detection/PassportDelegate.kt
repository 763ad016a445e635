/*
 * Ties the detection delegate contract to the passport recognizer type.
 */
package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.recognition.ImageRecognizerType

interface PassportDelegate: IDetectionDelegate<ImageRecognizerType.PASSPORT>
