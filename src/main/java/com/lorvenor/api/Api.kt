/*
 * Builds a Retrofit client that decodes JSON with Moshi and exposes it as an ApiInterface
 * implementation.
 */
package com.lorvenor.api

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

private fun buildRetrofit(): Retrofit {
    return Retrofit.Builder()
            .baseUrl("http://localhost/")
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
}

/**
 * Every call creates a new Retrofit instance.
 */
fun buildApi(): ApiInterface {
    val retrofit = buildRetrofit()
    return retrofit.create(ApiInterface::class.java)
}
