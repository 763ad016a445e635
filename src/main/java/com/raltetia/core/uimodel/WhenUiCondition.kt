/*
 * Condition operators: four for orderable values and two for equality checks.
 */
package com.raltetia.core.uimodel

enum class OrderableWhenUiCondition { Is, IsNot, IsBelow, IsAbove }

enum class EqualityWhenUiCondition { Is, IsNot }
