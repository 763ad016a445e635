/*
 * Declares the workflow settings contract: read, set and restore the document auto capture flag,
 * with reset returning every setting to its default.
 */
package com.ixvilix.docv.core.workflow;

public interface IWorkFlow {

    /**
     * Reports the flag as last set by updateDocumentAutoCapture or reset.
     */
    boolean isDocumentAutoCaptureEnabled();

    /**
     * Enables or disables the document auto capture state of the SDK.
     * Use updateDocumentAutoCapture(false) to disable auto capture and updateDocumentAutoCapture(true)
     * to enable auto capture.
     *
     * @param documentAutoCaptureEnabled True if document auto capture is enabled, default is true.
     */
    void updateDocumentAutoCapture(boolean documentAutoCaptureEnabled);

    /**
     * Reset the settings to their defaults.
     */
    void reset();
}
