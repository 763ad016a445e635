/*
 * Defines an Exception subclass that carries only a message string and no cause.
 */
package com.selviren.strongbox

class EmptyPrivateKeyEntryException(message: String) : Exception(message)
