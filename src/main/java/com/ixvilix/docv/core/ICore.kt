package com.ixvilix.docv.core

import com.ixvilix.docv.core.internal.structure.LocalizationFacade
import com.ixvilix.docv.core.internal.structure.OperationalTimer
import com.ixvilix.docv.core.internal.structure.SequenceFacade

/**
 * Combines the sequence, localization and operational timer facades of the core.
 */
interface ICore : SequenceFacade, LocalizationFacade, OperationalTimer
