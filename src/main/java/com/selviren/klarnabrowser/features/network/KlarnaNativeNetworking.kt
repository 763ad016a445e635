/*
 * Fetches merchant data of four kinds from the API held by the provider and returns each answer as
 * a Result. Each public fetch method builds a query map from its request object by reflection and
 * passes the API call as a lambda to fetchData. fetchData reads a timeout from the feature config,
 * runs the call under it and hands the Retrofit response to handleResponse. HTTP errors, missing
 * responses and timeouts come back as Result.Error, while cancellation of the caller still
 * propagates.
 */
package com.selviren.klarnabrowser.features.network

import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.network.api.BrowserBffApiProvider
import com.selviren.klarnabrowser.features.network.data.MerchantAffiliate
import com.selviren.klarnabrowser.features.network.data.MerchantAffiliateRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantBranding
import com.selviren.klarnabrowser.features.network.data.MerchantBrandingRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantKrn
import com.selviren.klarnabrowser.features.network.data.MerchantKrnRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantWebRisk
import com.selviren.klarnabrowser.features.network.data.MerchantWebRiskRequestParams
import com.selviren.klarnabrowser.features.network.data.Result

import java.lang.reflect.Field

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

import retrofit2.Response

class KlarnaNativeNetworking(
    private val apiProvider: BrowserBffApiProvider,
    private val featuresConfigApi: FeaturesConfigApi
) : NativeNetworking {

    override suspend fun fetchMerchantAffiliateData(
        merchantAffiliateRequestParams: MerchantAffiliateRequestParams,
    ): Result<MerchantAffiliate> = fetchData {
        // When the provider's api is null, the lambda yields null, and handleResponse reports that
        // as "No response received" instead of throwing.
        apiProvider.api?.getMerchantAffiliate(
            generateQueryMap(
                merchantAffiliateRequestParams
            )
        )
    }

    override suspend fun fetchMerchantWebRiskData(
        merchantWebRiskRequestParams: MerchantWebRiskRequestParams,
    ): Result<MerchantWebRisk> = fetchData {
        apiProvider.api?.getMerchantWebRisk(
            generateQueryMap(
                merchantWebRiskRequestParams
            )
        )
    }

    override suspend fun fetchMerchantBrandingData(
        merchantBrandingRequestParams: MerchantBrandingRequestParams,
    ): Result<MerchantBranding> = fetchData {
        apiProvider.api?.getMerchantBranding(
            generateQueryMap(
                merchantBrandingRequestParams
            )
        )
    }

    override suspend fun fetchMerchantKrnData(
        merchantKrnRequestParams: MerchantKrnRequestParams,
    ): Result<MerchantKrn> = fetchData {
        apiProvider.api?.getMerchantKrn(
            generateQueryMap(
                merchantKrnRequestParams
            )
        )
    }

    private suspend fun <T : Any> fetchData(
        fetchFunction: suspend () -> Response<T>?,
    ): Result<T> {
        // This read sits outside the try block, so an exception from the config lookup is not
        // turned into a Result.Error.
        val timeout: Int = fetchTimeoutFromConfig()
        return try {
            // The limit is in milliseconds and covers both the API call and handleResponse. A
            // config value of 2500.0 gives a 2500 ms limit, and a value of zero or less times out
            // at once.
            withTimeout(timeout.toLong()) {
                val response: Response<T>? = fetchFunction.invoke()
                handleResponse(response)
            }
        } catch (exception: Exception) {
            // TimeoutCancellationException is a subclass of CancellationException. This check lets
            // cancellation of the calling coroutine propagate, while this call's own timeout is
            // still reported as an Error with timeout set to true.
            if (exception is CancellationException && exception !is TimeoutCancellationException) throw exception
            Result.Error(
                message = "Failed to retrieve data. Exception: ${exception.message}",
                timeout = exception is TimeoutCancellationException
            )
        }
    }

    internal fun <T : Any> handleResponse(response: Response<T>?): Result<T> =
        if (response != null) {
            // isSuccessful covers HTTP codes 200 to 299. A 2xx answer with no body, such as a 204,
            // lands in the null-body branch.
            if (response.isSuccessful) {
                val body: T? = response.body()
                if (body != null) {
                    Result.Success(body)
                } else {
                    Result.Error(message = "Failed to fetch data")
                }
            } else {
                // Non-2xx answers keep their code, so a 404 becomes an Error with errorCode 404
                // and the code in its message.
                val responseCode: Int = response.code()
                Result.Error(
                    message = "Failed to retrieve data. Response code: $responseCode",
                    errorCode = responseCode
                )
            }
        } else {
            Result.Error(message = "No response received")
        }

    /**
     * Any number under "timeout" is used (numbers from JavaScript arrive as Double). A missing
     * config, a config that is not a map, or a String value falls back to DEFAULT_TIMEOUT_MS.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchTimeoutFromConfig(): Int =
        ((featuresConfigApi.getFeatureConfig("browserNativeBffConfig") as? Map<String?, Any>)?.get(
            "timeout"
        ) as? Number)?.toInt() ?: DEFAULT_TIMEOUT_MS

    // Builds query parameters from the non-null fields of the request object
    private fun generateQueryMap(requestParams: Any): Map<String, String> {
        val queryMap = mutableMapOf<String, String>()
        val requestParamClass: Class<*> = requestParams.javaClass
        val requestParamFields: Array<Field> = requestParamClass.declaredFields

        // Only fields declared on the request object's own class are read, not inherited ones, and
        // each key is the field name exactly as declared.
        requestParamFields.forEach { field ->
            field.isAccessible = true
            val key: String = field.name
            // Values are sent in their toString form, so an Int field holding 3 becomes "3". Null
            // fields are skipped and leave no key in the map.
            val value: String? = field.get(requestParams)?.toString()

            value?.let { queryMap[key] = it }
        }

        return queryMap
    }

    companion object {
        /**
         * This ten-second fallback is used whenever the config gives no numeric timeout.
         */
        private const val DEFAULT_TIMEOUT_MS = 10000
    }
}
