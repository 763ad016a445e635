/*
 * Defines the fixed set of lifecycle signals that a feature attaches to its results, each as a
 * singleton that prints its own type name.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow

sealed interface IEvent {
  /**
   * Every object's toString calls this, so SUCCESS, for example, prints as IEvent::SUCCESS.
   */
  fun asString(): String{
    return "IEvent::${this::class.simpleName!!}"
  }
  object START:IEvent{
    override fun toString(): String {
      return asString()
    }
  }
  object SUCCESS:IEvent{
    override fun toString(): String {
      return asString()
    }
  }

  object FAIL:IEvent{
    override fun toString(): String {
      return asString()
    }
  }

  object RETRY:IEvent{
    override fun toString(): String {
      return asString()
    }
  }

  object PROGRESS:IEvent{
    override fun toString(): String {
      return asString()
    }
  }
}
