/*
 * Bundles a CloudFront key pair id, signature and policy as immutable strings.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.video

data class Cookie(
    val cloudFrontKeyPairId: String,
    val cloudFrontSignature: String,
    val cloudFrontPolicy: String,
)
