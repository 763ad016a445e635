/*
 * A string key-value store contract whose writes and deletes are asynchronous unless sync is true.
 */
package com.lorvenor.storage

public interface StorageInterface {
  public fun get(key: String): String?

  public fun set(key: String, value: String, sync: Boolean = false): Boolean

  public fun delete(key: String, sync: Boolean = false): Boolean
}
