/*
 * Condition operators for ordered values: equality, and also below and above.
 */
package com.raltetia.core.model.layout

enum class OrderableCondition { Is, IsNot, IsBelow, IsAbove }
