/*
 * Five splash states, listed from none through initialized.
 */
package kr.co.sysavan.bbsworld.domain

enum class SplashState {
    NONE,
    LOAD_SPLASH,
    SHOW_SERVICE_AGREE,
    SHOW_PERMISSION,
    INITIALIZED
}
