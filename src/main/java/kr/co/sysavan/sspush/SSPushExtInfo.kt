package kr.co.sysavan.sspush

/**
 * What a posted notification shows: [title] ("" for the app's name), the body and an optional image URL ("" for
 * none).
 */
data class SSPushExtInfo(
    val imageUrl: String,
    val title: String,
    val bodyFromPush: String,
)
