/*
 * Holds push notification settings: the API endpoint, the tester flag, the notification icon and
 * its circle color, whether pushes show in the foreground, and the text of the marketing-consent
 * prompt. The constructor reads the default icon and color from the app's manifest metadata under
 * the Firebase Messaging keys, so values set there become the starting point. The setters return
 * the same instance, so calls can be chained and can override those values after construction.
 */
package kr.co.sysavan.sspush

import kr.co.sysavan.sscore.SSShared

class SSPushConfig(
    sspushApiUrl: String = SSPUSH_PROD_API_URL,
    isTester: Boolean = false
) {

    companion object {
        const val SSPUSH_TEST_API_URL = "https://push3-test.cleve.re"
        const val SSPUSH_PROD_API_URL = "https://push3.cleve.re"

        /**
         * Color used when the metadata has no color key or cannot be read.
         */
        const val DEFAULT_ICON_CIRCLE_COLOR_VALUE = -6381922
    }

    var useLargeAndSmallIconBoth = false

    var sspushApiUrl: String
    var isTester: Boolean

    /**
     * Zero is the value given both by missing icon metadata and by setUseAppIcon.
     */
    var iconCircleResValue: Int = 0

    var iconCircleColorValue: Int = DEFAULT_ICON_CIRCLE_COLOR_VALUE

    /**
     * 유저가 유료 유저인지 여부를 받아오기
     */
    var useAppPropertyPaidUser: Boolean = false
    var showPushOnForeground = true

    var autoShowRequestADAllowed = true

    var ADAllowedConfirmTitle: String = "마케팅 정보 수신 동의"

    var ADAllowedConfirmMsg: String =
        "서비스와 관련된 할인 이벤트 안내,고객 혜택 정보를 받으시겠습니까?"

    // 자동 광고 수신 동의 기본 처리를 적용할 최대 타임스탬프(초 단위).
    internal var maxTimeStampToAutoADAllowed: Long = 1651363200

    init {
        this.sspushApiUrl = sspushApiUrl
        this.isTester = isTester

        // The icon falls back to 0 when its key is absent; a missing color key leaves the
        // color at the default. The default also stays if reading the metadata throws.
        try {
            // Both reads share one try, so an exception thrown on the icon read also leaves the
            // color at its default.
            val appInfo = SSShared.appMetaData
            iconCircleResValue =
                appInfo.getInt(
                    "com.google.firebase.messaging.default_notification_icon",
                    0
                )
            iconCircleColorValue =
                appInfo.getInt(
                    "com.google.firebase.messaging.default_notification_color",
                    DEFAULT_ICON_CIRCLE_COLOR_VALUE
                )
        } catch (e: Exception) {
            SSPush.logger.debug("", e)
        }
    }

    var customNotificationClicked: Boolean = false


    /**
     * Icon and color are always set together, so a caller changing only the icon must pass the
     * current iconCircleColorValue to keep the color.
     */
    fun setSmallPushIcon(iconCircleResValue: Int, iconCircleColor: Int): SSPushConfig {
        this.iconCircleResValue = iconCircleResValue
        this.iconCircleColorValue = iconCircleColor
        return this
    }

    fun setUseLargeAndSmallPushIconBoth(useBoth: Boolean): SSPushConfig {
        useLargeAndSmallIconBoth = useBoth
        return this
    }

    /**
     * Chainable equivalent of assigning showPushOnForeground directly.
     */
    fun setShowPushOnForeground_2(show: Boolean): SSPushConfig {
        showPushOnForeground = show
        return this
    }

    fun setUseAppIcon(): SSPushConfig {
        iconCircleResValue = 0
        return this
    }
}
