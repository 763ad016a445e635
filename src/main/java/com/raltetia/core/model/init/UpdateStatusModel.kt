/*
 * A two-valued status that tells whether something was updated or not.
 */
package com.raltetia.core.model.init

enum class UpdateStatusModel { Updated, NotUpdated }
