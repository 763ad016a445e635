/*
 * Ordered list of screens for a run, by default welcome, consent, document capture, face capture,
 * then completion.
 */
package com.ixvilix.docv.core.workflow

data class WorkflowSequence(
    val sequence: List<Sequence> = arrayListOf(
        Sequence.WELCOME,
        Sequence.USER_CONSENT,
        Sequence.CAPTURE_DOCUMENT,
        Sequence.CAPTURE_FACE,
        Sequence.COMPLETE
    )
)
