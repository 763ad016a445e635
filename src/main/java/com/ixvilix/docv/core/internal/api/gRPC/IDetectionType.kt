/*
 * A detection result as the service numbers it.
 */
package com.ixvilix.docv.core.internal.api.gRPC

interface IDetectionType {
    val value: Int
}
