/*
 * Condition operators that only test whether a value is, or is not, equal.
 */
package com.raltetia.core.model.layout

enum class EqualityCondition { Is, IsNot }
