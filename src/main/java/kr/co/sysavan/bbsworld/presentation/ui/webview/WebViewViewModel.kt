/*
 * Builds the URL a web view screen loads and pushes it into a reducer-owned state flow, and passes
 * sound playback requests on to a sound player. initialize runs in viewModelScope and picks a
 * server root, a language segment and a page path. It then appends token query parameters, plus
 * device and app parameters for list pages, and sends an Initialized event to the reducer whose
 * state the screen observes.
 */
package kr.co.sysavan.bbsworld.presentation.ui.webview

import android.os.Build
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.WebViewType
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel
import kr.co.sysavan.sscore.SSShared
import kr.co.sysavan.sscore.ktx.getPackageInfo

@HiltViewModel
class WebViewViewModel @Inject constructor(
  private val configuration: SSMembershipConfig,
  private val soundPlayer: SSSoundPlayer,
) : BaseViewModel<WebViewScreenState, WebViewScreenEvent>() {

  private val reducer = WebViewReducer(WebViewScreenState.initial())
  /**
   * Only these device languages get their own path segment; any other falls back to
   * DEFAULT_LANGUAGE.
   */
  private val supportLanguage = arrayListOf("ko", "en", "es", "zh", "ja", "pt", "in")

  override val state: Flow<WebViewScreenState>
    get() = reducer.state
  private fun sendEvent(event: WebViewScreenEvent) = reducer.sendEvent(event)

  /**
   * uuid : web 에 전달하는 uuid
   * subscribed : 유료 구독 유무
   * userId : 회원 아이디
   * from : 어디에서 진입 했는지
   */
  fun initialize(
    webViewType: WebViewType,
    id: Int,
    uuid: String,
    subscribed: Boolean,
    userId: Int,
    from: String,
  ) = viewModelScope.launch {
    // Runs inside a coroutine because reading the access token suspends; the screen sees the URL
    // only after the reducer handles the event.
    val url = getUrl(webViewType)
    val baseParams = getBaseParams()
    val extensionParams = getExtensionParams(uuid, subscribed, userId)

    sendEvent(
      WebViewScreenEvent.Initialized(
        if (id > 0) {
          "$url/details/?id=$id&from=$from&${baseParams}"
        } else {
          "$url/?${baseParams}&${extensionParams}"
        }
      )
    )
  }

  private fun getUrl(webViewType: WebViewType): String {
    val baseUrl = if (configuration.testServer) {
      BASE_URL_TEST
    } else {
      BASE_URL_LIVE
    }

    // "zh" with country TW becomes "zh-Hant" and other Chinese regions "zh-Hans", the legacy code
    // "in" becomes "id", and e.g. "fr" becomes "en".
    val lang = Locale.getDefault().language.let { language ->
      if (language in supportLanguage) {
        when (language) {
          "zh" -> {
            val country = Locale.getDefault().country
            if (country == Locale.TRADITIONAL_CHINESE.country) "zh-Hant"
            else "zh-Hans"
          }

          "in" -> "id"
          else -> language
        }
      } else DEFAULT_LANGUAGE
    }

    val path = when (webViewType) {
      WebViewType.CAMPAIGN -> "campaign"
      WebViewType.NOTICE -> "notices"
      WebViewType.FAQ -> "faq"
    }

    // The base URLs end with "/".
    return "$baseUrl$lang/$path"
  }

  private fun getTimezoneOffset(): Int {
    val timeZone = TimeZone.getDefault()
    return (timeZone.rawOffset % 60000) + (timeZone.rawOffset / 60000)
  }

  private suspend fun getBaseParams(): String {
    // Keeps only the text after the last space, so "Bearer abc" gives "abc"; a token without a
    // space is used whole.
    val pidToken = configuration.getAccessToken().substringAfterLast(" ")
    return "pid_token=$pidToken&rg_token=${configuration.rgToken}"
  }

  private fun getExtensionParams(uuid: String, subscribed: Boolean, userId: Int): String {
    // Unlike the path, lang here only rewrites "in" to "id", so Chinese and unsupported languages
    // are sent as the raw language code.
    return "app_id=$APP_ID&cms_id=$CMS_ID&id=$uuid&os=$OS&variant=$VARIANT" +
            "&lang=${Locale.getDefault().language.let { if (it == "in") "id" else it }}" +
            "&os_ver=${Build.VERSION.RELEASE.toString()}&timezone=${getTimezoneOffset()}&device=${Build.DEVICE}" +
            "&app_ver=${SSShared.appctx.getPackageInfo().versionName}&country=${Locale.getDefault().country}&subscribed=$subscribed&signin=$userId"
  }

  fun playSoundPool(resource: Int) {
    soundPlayer.playSoundPool(resource)
  }

  companion object {
    const val APP_ID = "YOUR_APP_ID"
    const val CMS_ID = "YOUR_CMS_ID"
    const val OS = "android"
    const val VARIANT = "gals"
    const val DEFAULT_LANGUAGE = "en"
  }

}
