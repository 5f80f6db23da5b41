/*
 * Three web view types: campaign, notice, and FAQ.
 */
package kr.co.sysavan.bbsworld.domain

enum class WebViewType {
    CAMPAIGN,
    NOTICE,
    FAQ
}
