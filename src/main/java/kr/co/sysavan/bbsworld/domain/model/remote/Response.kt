/*
 * Represents a remote result as a success value, a failure message, or a coded error.
 */
package kr.co.sysavan.bbsworld.domain.model.remote

sealed class Response<out T> {
    data class Success<R>(val value: R) : Response<R>()
    data class Failure(val message: String) : Response<Nothing>()
    data class Error(val code: Int, val message: String) : Response<Nothing>()
}
