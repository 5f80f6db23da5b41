/*
 * Keeps the signed-in user's membership state in two layers: in-memory fields and copies persisted
 * in a private SharedPreferences file. updateUser sets the fields and then writes each one through
 * its local* property; resetUser reuses it with default values. The local* getters read
 * SharedPreferences and fall back to the matching in-memory field when a key was never written.
 * The test flags, device id and bearer access token come from SSTestMode, the preference file,
 * SSUDID and PinkfongID.
 */
package kr.co.sysavan.bbsworld.data.preference

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import kr.co.sysavan.bbsworld.domain.DisplayMode
import kr.co.sysavan.bbsworld.domain.Environment
import kr.co.sysavan.pinkfongid.PinkfongID
import kr.co.sysavan.sscore.SSTestMode
import kr.co.sysavan.sscore.SSUDID

class SSMembershipConfig @Inject constructor(
    @ApplicationContext context: Context
) {
    companion object {
        private const val PREFRENCE_NAME = "awesome_membership_storage"
        private const val RG_TOKEN = "rg_token_v2"
        private const val PRE_LIVE_MODE = "pre_live_mode_v3"
        private const val PERMIT_ITEM = "perm.allinone"
        // 로컬 정보 저장값
        private const val LOCAL_INFO_USER_ID = "user_id"
        private const val LOCAL_INFO_USER_EMAIL = "user_email"
        private const val LOCAL_INFO_USER_PERMISSION_TYPE = "user_permission_type"
        private const val LOCAL_INFO_USER_SUBSCRIPTION_BEGIN = "user_subscription_begin"
        private const val LOCAL_INFO_USER_SUBSCRIPTION_EXPIRE = "user_subscription_expire"
        private const val LOCAL_INFO_USER_LIKED_TOPIC_COUNT = "user_liked_topic_count"  // 누적 토픽 좋아요 수
        private const val LOCAL_INFO_USER_LIKED_RAWMENU_COUNT = "user_liked_rawmenu_count"  // 누적 RawMenu 좋아요 수
        /**
         * resetUser seeds both like counters with FREE_MEMBER_LIKE_MAX, that is 6.
         */
        const val FREE_MEMBER_LIKE_MAX = 6
        const val SUBSCRIPTION_MEMBER_LIKE_MAX = 100
    }

    /**
     * Opened once per instance; every local* property, rgToken and the PRE_LIVE_MODE readers use
     * this file.
     */
    private val preference: SharedPreferences = context.getSharedPreferences(PREFRENCE_NAME, Context.MODE_PRIVATE)

    /**
     * Both flags are captured once in init, so a later change is not seen until a new instance is
     * built, unlike displayMode and environment, which reread the preference on each access.
     */
    val testServer: Boolean
    val testDisplay: Boolean
    /**
     * Starting values that updateUser and resetUser overwrite; they also act as defaults for the
     * local* getters.
     */
    var userId = 0
    var userEmail = ""
    var permissionType = "E"
    var subscriptionStartedAt = ""
    var subscriptionEndedAt = ""
    var likeContentGroupCount = 0
    var likeContentCount = 0
    private val ownedItem: MutableList<String> = mutableListOf()
    var isSubscriber: Boolean = false

    init {
        testServer = SSTestMode.isActivated()
        testDisplay = preference.getBoolean(PRE_LIVE_MODE, false)
    }
    /**
     * Computed on first access and cached; runBlocking blocks the calling thread, the main thread
     * too if read there, until SSUDID returns.
     */
    val deviceId: String by lazy {
        val deviceId = runBlocking { SSUDID.getSSUDIDAsync() }

        deviceId
    }
    /**
     * displayMode and environment map the same PRE_LIVE_MODE flag: true gives TEST, while false or
     * a missing key gives LIVE and PRODUCTION.
     */
    val displayMode: DisplayMode
        get() {
            return if (preference.getBoolean(PRE_LIVE_MODE, false)) DisplayMode.TEST else DisplayMode.LIVE
        }
    val environment: Environment
        get() {
            return if (preference.getBoolean(PRE_LIVE_MODE, false)) Environment.TEST else Environment.PRODUCTION
        }

    var rgToken: String
        get() {
            // A missing key or a stored null both read as an empty string.
            return preference.getString(RG_TOKEN, "") ?: ""
        }
        set(token) {
            // apply persists asynchronously, but the SharedPreferences in-memory value changes at
            // once, so a read right after sees the new token.
            val editor = preference.edit()
            editor.putString(RG_TOKEN, token)
            editor.apply()
        }

    suspend fun getAccessToken(): String {
        val result = PinkfongID.fetchAccessToken()
        // Token "abc" becomes "Bearer abc"; an empty token gives an empty string, not the bare
        // prefix.
        return if (result.accessToken.isNotEmpty()) {
            "Bearer ${result.accessToken}"
        } else ""
    }
    var localUserId: Int
        get() {
            // The field is the default only while the key has never been stored; once stored, the
            // preference wins even if userId changes later without updateUser.
            return preference.getInt(LOCAL_INFO_USER_ID, this.userId)
        }
        set(userId) {
            val editor = preference.edit()
            editor.putInt(LOCAL_INFO_USER_ID, userId)
            editor.apply()
        }
    var localUserEmail: String
        get() {
            return preference.getString(LOCAL_INFO_USER_EMAIL, this.userEmail) ?: ""
        }
        set(email) {
            val editor = preference.edit()
            editor.putString(LOCAL_INFO_USER_EMAIL, email)
            editor.apply()
        }
    var localUserPermissionType: String
        get() {
            return preference.getString(LOCAL_INFO_USER_PERMISSION_TYPE, this.permissionType) ?: "E"
        }
        set(type) {
            val editor = preference.edit()
            editor.putString(LOCAL_INFO_USER_PERMISSION_TYPE, type)
            editor.apply()
        }
    var localUserSubscriptionBegin: String
        get() {
            return preference.getString(LOCAL_INFO_USER_SUBSCRIPTION_BEGIN, this.subscriptionStartedAt)?: ""
        }
        set(begin) {
            val editor = preference.edit()
            editor.putString(LOCAL_INFO_USER_SUBSCRIPTION_BEGIN, begin)
            editor.apply()
        }
    var localUserSubscriptionExpire: String
        get() {
            return preference.getString(LOCAL_INFO_USER_SUBSCRIPTION_EXPIRE, this.subscriptionEndedAt) ?: ""
        }
        set(expire) {
            val editor = preference.edit()
            editor.putString(LOCAL_INFO_USER_SUBSCRIPTION_EXPIRE, expire)
            editor.apply()
        }

    var localUserContentGroupLikeCount: Int
        get() {
            // The content-group count is stored under the topic key, and the content count below
            // under the RawMenu key.
            return preference.getInt(LOCAL_INFO_USER_LIKED_TOPIC_COUNT, this.likeContentGroupCount)
        }
        set(count) {
            val editor = preference.edit()
            editor.putInt(LOCAL_INFO_USER_LIKED_TOPIC_COUNT, count)
            editor.apply()
        }
    var localUserContentLikeCount: Int
        get() {
            return preference.getInt(LOCAL_INFO_USER_LIKED_RAWMENU_COUNT, this.likeContentCount)
        }
        set(count) {
            val editor = preference.edit()
            editor.putInt(LOCAL_INFO_USER_LIKED_RAWMENU_COUNT, count)
            editor.apply()
        }

    /**
     *    서비스에 맞는 변수 필요시 추가
     *    로컬 정보 항목과 1:1로 매핑 또는 UI에서 호출하는 변수 통칭 필요시 추가.
     *    로컬과 1:1로 매핑된 항목은 updateUser 시 업데이트 처리해야 함
     */
    fun updateUser(
        userId: Int,
        userEmail: String,
        permissionType: String,
        subscriptionStartedAt: String,
        subscriptionEndedAt: String,
        contentGroupLikeCount: Int,
        contentLikeCount: Int,
        isSubscriber: Boolean
    ) {
        // Fields are set first so the local* setters below copy the new values; isSubscriber has
        // no persisted copy and starts false on a new instance.
        this.userId = userId
        this.userEmail = userEmail
        this.permissionType = permissionType
        this.subscriptionStartedAt = subscriptionStartedAt
        this.subscriptionEndedAt = subscriptionEndedAt
        this.likeContentGroupCount = contentGroupLikeCount
        this.likeContentCount = contentLikeCount
        this.isSubscriber = isSubscriber
        // 로컬 값 저장
        localUserId = this.userId
        localUserEmail = this.userEmail
        localUserPermissionType = this.permissionType
        localUserSubscriptionBegin = this.subscriptionStartedAt
        localUserSubscriptionExpire = this.subscriptionEndedAt
        localUserContentGroupLikeCount = this.likeContentGroupCount
        localUserContentLikeCount = this.likeContentCount
    }
    // 초기화
    fun resetUser() {
        // Resets to user 0, empty email and dates, permission "E" and not a subscriber, and sets
        // both like counters to 6 rather than 0.
        updateUser(0,"", "E","","",
            FREE_MEMBER_LIKE_MAX,
            FREE_MEMBER_LIKE_MAX,
            false)
    }

    /**
     * Checks only ownedItem for PERMIT_ITEM; isSubscriber and permissionType play no part.
     */
    fun isPurchase(): Boolean = ownedItem.contains(PERMIT_ITEM)
}
