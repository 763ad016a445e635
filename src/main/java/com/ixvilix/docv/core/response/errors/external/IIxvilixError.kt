/*
 * What every error of the SDK carries: its numeric code.
 */
package com.ixvilix.docv.core.response.errors.external

interface IIxvilixError {
    val code: Int
}
