package com.raltetia.roktsdk

/**
 * Production API base URL; stage and demo follow.
 */
private const val API_BASE_URL_PROD = "https://mobile-api.sdkvendor.example"

private const val API_BASE_URL_STAGE = "https://mobile-api.stage.sdkvendor.example"

private const val API_BASE_URL_DEMO = "https://mobile-api-demo.sdkvendor.example"
