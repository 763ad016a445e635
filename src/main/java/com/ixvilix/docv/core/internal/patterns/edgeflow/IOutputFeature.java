package com.ixvilix.docv.core.internal.patterns.edgeflow;

/**
 * Represents a feature that produces an output.
 *
 * @param <Result> The type of the output result.
 */
public interface IOutputFeature<Result> {
}
