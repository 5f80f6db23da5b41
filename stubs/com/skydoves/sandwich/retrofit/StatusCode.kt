// Stand-in for Sandwich 2.x (com.skydoves.sandwich.retrofit): the HTTP status of a failed call.
package com.skydoves.sandwich.retrofit

import com.skydoves.sandwich.ApiResponse

/**
 * This enum has fewer codes than Sandwich's own: 201, for one, gives Unknown here.
 */
enum class StatusCode(val code: Int) {
    Unknown(0),
    BadRequest(400),
    Unauthorized(401),
    PaymentRequired(402),
    Forbidden(403),
    NotFound(404),
    MethodNotAllowed(405),
    Conflict(409),
    InternalServerError(500),
    BadGateway(502),
    ServiceUnavailable(503),
}

val retrofit2.Response<*>.statusCode: StatusCode
    get() = StatusCode.entries.firstOrNull { it.code == code() } ?: StatusCode.Unknown

val ApiResponse.Failure.Error.statusCode: StatusCode
    get() = (payload as? retrofit2.Response<*>)?.statusCode ?: StatusCode.Unknown
