// Stand-in for Sandwich 2.x (com.skydoves.sandwich), which Maven Central does not serve: only the members this app calls.
package com.skydoves.sandwich

/** The outcome of one API call: the body, an HTTP error (payload: the retrofit2.Response), or an exception. */
sealed interface ApiResponse<out T> {
    data class Success<T>(val data: T) : ApiResponse<T>

    sealed interface Failure<T> : ApiResponse<T> {
        class Error(val payload: Any?) : Failure<Nothing>

        class Exception(val throwable: Throwable) : Failure<Nothing> {
            val message: String? = throwable.message
        }
    }
}

suspend fun <T> ApiResponse<T>.suspendOnSuccess(block: suspend ApiResponse.Success<T>.() -> Unit): ApiResponse<T> =
    apply { if (this is ApiResponse.Success) block() }

suspend fun <T> ApiResponse<T>.suspendOnError(block: suspend ApiResponse.Failure.Error.() -> Unit): ApiResponse<T> =
    apply { if (this is ApiResponse.Failure.Error) block() }

suspend fun <T> ApiResponse<T>.suspendOnException(block: suspend ApiResponse.Failure.Exception.() -> Unit): ApiResponse<T> =
    apply { if (this is ApiResponse.Failure.Exception) block() }
