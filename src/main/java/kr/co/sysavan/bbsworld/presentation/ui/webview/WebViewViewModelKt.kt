/*
 * Server roots for the web view URL, chosen by the test-server setting.
 */
package kr.co.sysavan.bbsworld.presentation.ui.webview

const val BASE_URL_TEST = "https://test.webview.example/"
const val BASE_URL_LIVE = "https://webview.example/"
