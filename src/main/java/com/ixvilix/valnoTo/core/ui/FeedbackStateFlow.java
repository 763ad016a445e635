/*
 * Final subclass of IIxvilixFeedbackStateFlow that adds nothing beyond its no-argument
 * constructor.
 */
package com.ixvilix.valnoTo.core.ui;

public final class FeedbackStateFlow extends IIxvilixFeedbackStateFlow {
    public FeedbackStateFlow() {
        super();
    }
}
