/*
 * Keeps each screen's route string as a compile-time constant, so one spelling is shared wherever
 * a route is built or matched.
 */
package kr.co.sysavan.bbsworld.presentation

object Destinations {
  const val Cover = "cover"
  const val Home = "home"
  const val Intro = "intro"
  const val Login = "login"

  const val Profile = "profile"
  const val My = "my"
  const val Setting = "setting"
  const val Faq = "faq"
  const val Notice = "notice"
  const val Membership = "membership"
  const val Proto = "proto"
  const val Campaign = "campaign"
  /**
   * Topic and TopicBoard stay defined, but any use draws a deprecation warning.
   */
  @Deprecated("Use Content instead.")
  const val Topic = "topic"
  @Deprecated("Use ContentGroupList instead.")
  const val TopicBoard = "topic-board"
  const val Content = "content"
  const val ContentGroupList = "content-group-list"
  const val ContentGroupDetail = "content-group-detail"
  const val Video = "video"
  const val Game = "game"
  const val Webview = "webview"

  /**
   * Names and values differ from here on, for example HistoryBoard is "history", so compare by
   * constant rather than by name.
   */
  const val HistoryBoard = "history"
  const val DownloadBoard = "download"
  const val LikedBoard = "liked"
  const val Search = "search"
  const val Parent = "parent"
  const val KidsTimerSetting = "kidstimer-setting"

  const val MoreApps = "moreapps"
}
