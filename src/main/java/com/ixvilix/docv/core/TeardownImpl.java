/*
 * Provides a final concrete class that adds nothing to the behaviour it inherits from Teardown.
 */
package com.ixvilix.docv.core;

public final class TeardownImpl extends Teardown {
}
