package com.ixvilix.docv.core.internal.patterns.events;

/**
 * @suppress :nodoc:
 */
public final class EventFlow extends IEventFlow {
}
