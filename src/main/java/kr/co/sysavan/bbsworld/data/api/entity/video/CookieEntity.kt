/*
 * Carries three CloudFront signed-cookie values, each read from the JSON key named in its @Json
 * annotation.
 */
package kr.co.sysavan.bbsworld.data.api.entity.video

import com.squareup.moshi.Json

data class CookieEntity(
    @Json(name = "CloudFront-Key-Pair-Id")
    val cloudFrontKeyPairId: String,

    @Json(name = "CloudFront-Signature")
    val cloudFrontSignature: String,

    @Json(name = "CloudFront-Policy")
    val cloudFrontPolicy: String
)
