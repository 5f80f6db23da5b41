/*
 * Sends analytics events for the app's screens, content, popups, buttons, playback and errors to
 * SSWebLog, plus one Firebase event for a short list of chosen content items. Each public method
 * builds a parameter map and launches a coroutine on the IO dispatcher to log it, so callers never
 * wait for logging. Most events start from defaultParams(), which adds the subscription flag, the
 * user id and the log version. That user state is shared, so updateUser should be called when the
 * signed-in user or subscription changes, or later events carry the old values.
 */
package kr.co.sysavan.bbsworld.presentation.util

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.sysavan.ssweblog.SSWebLog

/**
 * A process-wide singleton, so the user state and the coroutine scope are shared by every caller
 * of these methods.
 */
object WebLogger {
    /**
     * Set the first time clickContentAha runs and reused after that; it stays null until then.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Volatile because IO-dispatcher threads read it when they build parameters, while other
     * threads write it through updateUser.
     */
    @Volatile
    var isSubscribedUser = false
    @Volatile
    var userId = 0
    /**
     * This scope is never cancelled, so launched logs are fire-and-forget. Dispatchers.IO uses a
     * thread pool, so two quick calls may run in parallel and the order of logged events isn't
     * fixed by the order of calls.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Shares its lock with defaultParams, so a parameter map never pairs the new subscription flag
     * with the old user id.
     */
    @Synchronized
    fun updateUser(isSubscribedUser: Boolean, userId: Int) {
        this.isSubscribedUser = isSubscribedUser
        this.userId = userId
    }

    val version = "v2"

    /**
     * Each pair maps a "TYPE_ID" key to the content_name sent to Firebase; clickContentAha matches
     * the key without regard to case.
     */
    private val ahaEventList = listOf(
        "ENTITY_11" to "babyshark_topic",
        "TOPIC_13" to "babyshark_topic",
        "GAME_406" to "insect tracing_game",
        "VIDEO_359" to "toy car_video",
        "GAME_372" to "octopus_game",
        "GAME_523" to "school bus_game"
    )

    /**
     * Example: subscribed user 42 gives {subscribed=1, signin=42, log_ver=v2}. Callers add event
     * maps with +, where the right-hand map wins on a duplicate key. Most callers run this inside
     * the coroutine, so it reflects the user state when the coroutine runs, not when the method
     * was called.
     */
    @Synchronized
    internal fun defaultParams(): Map<String, Any> =
        mapOf(
            "subscribed" to if (isSubscribedUser) {
                1
            } else {
                0
            },
            "signin" to userId,
            "log_ver" to version
        )

    // tts 실행시 총 재생 시간을 기록
    fun tts(totalPlayTime: Long) {
        coroutineScope.launch {
            // stime is sent as a Long, unlike the ids elsewhere, which are turned into strings.
            SSWebLog.logEvent("tts", defaultParams() + mapOf("stime" to totalPlayTime))
        }
    }

    // 메인화면에서 사용자가 앱에서 메인화면을 보는 경우
    fun exposedHome() {
        coroutineScope.launch {
            SSWebLog.logEvent("exposed_home", defaultParams())
        }
    }

    // 메인화면에서 팝업을 보여주면서 팝업 ID를 매개변수로 보내서 노출됨을 알림.
    fun exposedPopup(popupId: Int) {
        coroutineScope.launch {
            // Overload chosen by an Int first argument; the popup id is sent as a string here but
            // as an Int in the String-based exposedPopup.
            SSWebLog.logEvent(
                "exposed_mkt_event",
                defaultParams() + mapOf("mkt_event_id" to popupId.toString())
            )
        }
    }

    // 팝업을 누르면 팝업 ID를 매개변수로 보내서 팝업창을 클릭했음을 알림.
    fun clickPopup(popupId: Int) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "click_mkt_event",
                defaultParams() + mapOf("mkt_event_id" to popupId.toString())
            )
        }
    }

    // 콘텐츠 엔티티를 서비스에서 사용자에 의해 보이는 경우
    fun exposedEntity(
        entityId: Int,
        entityCode: String,
        rawId: Int,
        rawCode: String,
        topicId: Int
    ) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "exposed_entity",
                defaultParams() + mapOf(
                    "entity_id" to entityId.toString(),
                    "entity_code" to entityCode,
                    "raw_id" to rawId.toString(),
                    "raw_code" to rawCode,
                    "topic_id" to topicId.toString()
                )
            )
        }
    }

    // 콘텐츠 엔티티를 클릭한 경우
    fun clickEntity(
        entityId: Int,
        entityCode: String,
        rawId: Int,
        rawCode: String,
        topicId: Int
    ) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "click_entity",
                defaultParams() + mapOf(
                    "entity_id" to entityId.toString(),
                    "entity_code" to entityCode,
                    "raw_id" to rawId.toString(),
                    "raw_code" to rawCode,
                    "topic_id" to topicId.toString()
                )
            )
        }
    }

    // 메인 콘텐츠 중 하나의 컨테이너를 서비스에서 사용자에 의해 보이는 경우
    fun exposedContainer(weight: Int, containerId: Int) {
        // weight and container_id go in as Ints, not strings.
        coroutineScope.launch {
            SSWebLog.logEvent(
                "exposed_container",
                defaultParams() + mapOf("weight" to weight, "container_id" to containerId)
            )
        }
    }

    //콘텐츠 그룹을 서비스에서 사용자에 의해 보이는 경우
    fun exposedContentGroup(weight: Int, containerId: Int = 0, contentGroupId: Int) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "exposed_topic",
                defaultParams() + mapOf(
                    "weight" to weight,
                    "container_id" to containerId,
                    "topic_id" to contentGroupId
                )
            )
        }
    }

    //콘텐츠 그룹 클릭한 경우
    fun clickContentGroup(weight: Int, containerId: Int = 0, contentGroupId: Int) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "click_topic",
                defaultParams() + mapOf(
                    "weight" to weight,
                    "container_id" to containerId,
                    "topic_id" to contentGroupId
                )
            )
        }
    }

    // mark가 true이면 unmark 이벤트를 기록
    fun markContentGroup(mark: Boolean, weight: Int = 0, containerId: Int = 0, contentGroupId: Int) {
        val eventName = if (mark) {
            "unmark_topic"
        } else {
            "mark_topic"
        }

        coroutineScope.launch {
            SSWebLog.logEvent(
                eventName,
                defaultParams() + mapOf(
                    "weight" to weight,
                    "container_id" to containerId,
                    "topic_id" to contentGroupId
                )
            )
        }
    }

    //콘텐츠 Raw를 서비스에서 사용자에 의해 보이는 경우
    fun exposedRaw(
        weight: Int,
        containerId: Int = 0,
        rawId: Int = 0,
        contentType: String = "",
        topicId: Int = 0,
        sourcePage: String = "",
        sourceTab: String = "",
        keyword: String = ""
    ) {

        // Only the exact, case-sensitive "GAME" maps to R01; any other value, including the empty
        // default, gives R02.
        val rawCode = if (contentType == "GAME") "R01" else "R02"

        coroutineScope.launch {
            // An empty keyword is sent as the text "empty", so the keyword parameter is never
            // blank in this event.
            SSWebLog.logEvent(
                "exposed_raw",
                defaultParams() +
                        mapOf(
                            "weight" to weight,
                            "container_id" to containerId,
                            "raw_id" to rawId.toString(),
                            "raw_code" to rawCode,
                            "topic_id" to topicId,
                            "source_page" to sourcePage,
                            "source_tab" to sourceTab,
                            "keyword" to if (keyword.isEmpty()) {
                                "empty"
                            } else {
                                keyword
                            }
                        )
            )
        }
    }

    //콘텐츠 Raw 클릭한 경우
    fun clickRaw(
        weight: Int, containerId: Int = 0, topicId: Int = 0,
        contentId: Int, contentType: String = "", sourcePage: String, sourceTab: String = "", keyword: String = ""
    ) {
        val rawCode = if (contentType == "GAME") "R01" else "R02"

        coroutineScope.launch {
            SSWebLog.logEvent(
                "click_raw",
                defaultParams() +
                        mapOf(
                            "weight" to weight,
                            "container_id" to containerId,
                            "topic_id" to topicId,
                            "raw_id" to contentId.toString(),
                            "raw_code" to rawCode,
                            "source_page" to sourcePage,
                            "source_tab" to sourceTab,
                            "keyword" to if (keyword.isEmpty()) {
                                "empty"
                            } else {
                                keyword
                            }
                        )
            )
        }
    }

    //마킹 (mark가 true이면 unmark 이벤트를 기록)
    fun markRaw(
        mark: Boolean, weight: Int = 0, containerId: Int = 0, topicId: Int = 0,
        contentId: Int, contentType: String, sourcePage: String, sourceTab: String = "", keyword: String = ""
    ) {
        // Same rule as in exposedRaw: exact "GAME" is R01, everything else is R02.
        val rawCode = if (contentType == "GAME") "R01" else "R02"
        val eventName = if (mark) {
            "unmark_raw"
        } else {
            "mark_raw"
        }
        coroutineScope.launch {
            // Unlike exposedRaw and clickRaw, keyword is sent as given here, so an empty keyword
            // is logged as an empty string.
            SSWebLog.logEvent(
                eventName,
                defaultParams() +
                        mapOf(
                            "weight" to weight, "container_id" to containerId, "topic_id" to topicId,
                            "raw_id" to contentId.toString(), "raw_code" to rawCode, "source_page" to sourcePage,
                            "source_tab" to sourceTab, "keyword" to keyword
                        )
            )
        }
    }

    // 팝업창을 서비스가 보여줄 경우
    fun exposedPopup(popup: String, popupId: Int = -1, sourcePage: String) {
        // Overload chosen by a String first argument; the map is typed Any because popup_id is an
        // Int while the other values are strings.
        val map = mutableMapOf<String, Any>()

        map["popup"] = popup
        // The default -1, zero and any other non-positive id leave popup_id out of the event
        // completely.
        if (popupId > 0) {
            map["popup_id"] = popupId
        }

        map["source_page"] = sourcePage

        // Built before launch, so the user fields are read at call time rather than when the
        // coroutine runs.
        val params = defaultParams() + map

        coroutineScope.launch {
            SSWebLog.logEvent(
                "exposed_popup",
                params
            )
        }
    }

    // 각종 팝업과 상세화면에 노출된 버튼이 사용자에게 보여지는 경우
    fun exposedBtn(btn: String) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "exposed_btn",
                defaultParams() + mapOf("btn" to btn)
            )
        }
    }

    // 각종 팝업과 상세화면에 노출된 버튼을 사용자가 클릭하는 경우
    fun clickBtn(btn: String, sourcePage: String = "", sourceAction: String = "") {
        val map = mutableMapOf<String, Any>()
        map["btn"] = btn

        // Empty sourcePage or sourceAction strings are left out rather than sent as blank values.
        if (sourcePage.length > 0) {
            map["source_page"] = sourcePage
        }

        if (sourceAction.length > 0) {
            map["source_action"] = sourceAction
        }

        val params = defaultParams() + map

        coroutineScope.launch {
            SSWebLog.logEvent(
                "click_btn",
                params
            )
        }
    }

    // 검색화면에서 키워드로 검색수행
    fun search(keyword: String) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "search",
                defaultParams() + mapOf("keyword" to keyword)
            )
        }
    }

    // 어느 동영상을 재생하기 시작한 경우
    fun playStartRaw(contentId: Int) {
        coroutineScope.launch {
            // raw_code is fixed to R02, so only video playback is expected here.
            SSWebLog.logEvent(
                "play_start_raw",
                defaultParams() + mapOf("raw_id" to contentId.toString(), "raw_code" to "R02")
            )
        }
    }

    // 어느 동영상을 재생종료한 경우
    fun playEndRaw(contentId: Int, playTime: Long) {
        coroutineScope.launch {
            // play_time is turned into a string, while tts sends its time as a Long.
            SSWebLog.logEvent(
                "play_end_raw",
                defaultParams() + mapOf(
                    "raw_id" to contentId.toString(),
                    "raw_code" to "R02",
                    "play_time" to playTime.toString()
                )
            )
        }
    }

    //구독 팝업을 보이는 경우
    fun exposedSubscribe(sourcePage: String) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "exposed_subscribe",
                defaultParams() + mapOf("source_page" to sourcePage)
            )
        }
    }

    //구독 팝업 클릭된 경우
    fun clickSubscribe(sourcePage: String) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "click_subscribe",
                defaultParams() + mapOf("source_page" to sourcePage)
            )
        }
    }

    // 어떤 이유로 앱에서 crash 발생
    fun crashTrace(reason: String, msg: String) {
        // Sends no defaultParams, so crash events carry no subscription flag, user id or log
        // version; playerError and downloadError below do the same.
        coroutineScope.launch {
            SSWebLog.logEvent(
                "crash_trace",
                mapOf("reason" to reason, "msg" to msg)
            )
        }
    }

    // 영상 에러 발생시
    fun playerError(uri: String, errorCode: Int, errorCodeName: String, msg: String) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "player_error",
                mapOf("uri" to uri, "error_code" to errorCode, "error_code_name" to errorCodeName, "msg" to msg)
            )
        }
    }

    // 다운로드 에러 발생시
    fun downloadError(type: String, cause: String, msg: String) {
        coroutineScope.launch {
            SSWebLog.logEvent(
                "download_error",
                mapOf("type" to type, "cause" to cause, "msg" to msg)
            )
        }
    }

    // 광고 노출시
    fun exposeAd() {
        coroutineScope.launch {
            SSWebLog.logEvent("exposed_ad", defaultParams())
        }
    }


    /**
     * Not synchronized, so two threads calling at once may both call getInstance; the field keeps
     * whichever value is written last.
     */
    private fun initFirebaseAnalytics(context: Context) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
    }

    // 목록에 있는 콘텐츠를 클릭한 경우 Firebase에 tCPA_click_content 이벤트 기록
    fun clickContentAha(context: Context, contentType: String, contentId: Int) {
        initFirebaseAnalytics(context)

        // Example: contentType "game" with contentId 406 builds "game_406", which matches
        // "GAME_406", so content_name is "insect tracing_game". With no match, nothing is logged.
        val ahaEvent = ahaEventList.firstOrNull { event ->
            event.first.equals("${contentType}_${contentId}", true)
        }

        ahaEvent?.run {
            // Logged straight away on the caller's thread, not in the IO scope that the SSWebLog
            // events use.
            firebaseAnalytics?.logEvent(
                "tCPA_click_content",
                ParametersBuilder().run {
                    // Inside run, second is the matched pair's content name, and the builder's
                    // bundle is the value that gets passed to logEvent.
                    param("content_name", second)
                    bundle
                }
            )
        }
    }
}
