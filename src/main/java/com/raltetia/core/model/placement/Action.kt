/*
 * Lists the three actions a response option may carry, or leave null.
 */
package com.raltetia.core.model.placement

enum class Action { Url, CaptureOnly, ExternalPaymentTrigger }
