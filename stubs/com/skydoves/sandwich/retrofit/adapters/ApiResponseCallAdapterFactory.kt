// Stand-in for Sandwich 2.x (com.skydoves.sandwich.retrofit.adapters): lets `suspend fun …(): ApiResponse<T>` in a
// Retrofit service answer every outcome as a value.
package com.skydoves.sandwich.retrofit.adapters

import com.skydoves.sandwich.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ApiResponseCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val wrapped = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(wrapped) != ApiResponse::class.java) return null
        val bodyType = getParameterUpperBound(0, wrapped as ParameterizedType)
        return object : CallAdapter<Any?, Call<ApiResponse<Any?>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any?>): Call<ApiResponse<Any?>> = ApiResponseCall(call)
        }
    }

    private class ApiResponseCall(private val delegate: Call<Any?>) : Call<ApiResponse<Any?>> {
        override fun enqueue(callback: Callback<ApiResponse<Any?>>) = delegate.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) =
                callback.onResponse(this@ApiResponseCall, Response.success(toApiResponse(response)))

            override fun onFailure(call: Call<Any?>, t: Throwable) =
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.Failure.Exception(t)))
        })

        override fun execute(): Response<ApiResponse<Any?>> = Response.success(
            try { toApiResponse(delegate.execute()) } catch (e: Exception) { ApiResponse.Failure.Exception(e) }
        )

        private fun toApiResponse(response: Response<Any?>): ApiResponse<Any?> = when {
            !response.isSuccessful -> ApiResponse.Failure.Error(response)
            else -> ApiResponse.Success(response.body() ?: Unit)
        }

        override fun clone(): Call<ApiResponse<Any?>> = ApiResponseCall(delegate.clone())
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }

    companion object {
        /**
         * create takes no arguments here, while Sandwich's create accepts an optional
         * CoroutineScope.
         */
        fun create(): ApiResponseCallAdapterFactory = ApiResponseCallAdapterFactory()
    }
}
