/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow;

public final class EdgeFlowKt {
}
