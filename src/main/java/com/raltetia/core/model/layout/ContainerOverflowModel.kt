/*
 * How a container treats content beyond its bounds: visible, hidden, scroll or auto.
 */
package com.raltetia.core.model.layout

enum class ContainerOverflowModel { Visible, Hidden, Scroll, Auto }
