/*
 * Final subclass of IIxvilixImageFeedbackFlow that only calls its parent's constructor.
 */
package com.ixvilix.valnoTo.core.ui;

public final class IxvilixImageFeedbackFlow extends IIxvilixImageFeedbackFlow {
    public IxvilixImageFeedbackFlow() {
        super();
    }
}
