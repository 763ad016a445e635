/*
 * Holds the document auto capture flag behind IWorkFlow. The flag starts true,
 * updateDocumentAutoCapture overwrites it and reset puts it back to true.
 */
package com.ixvilix.docv.core.workflow;

public final class WorkFlowConfiguration implements IWorkFlow {

    public boolean documentAutoCaptureEnabled;

    public WorkFlowConfiguration() {
        // Same default as reset, so a new instance and a reset one report the same value.
        documentAutoCaptureEnabled = true;
    }

    @Override
    public boolean isDocumentAutoCaptureEnabled() { return this.documentAutoCaptureEnabled; }

    @Override
    public void reset() {
        this.documentAutoCaptureEnabled = true;
    }

    @Override
    public void updateDocumentAutoCapture(boolean documentAutoCaptureEnabled) {
        this.documentAutoCaptureEnabled = documentAutoCaptureEnabled;
    }
}
