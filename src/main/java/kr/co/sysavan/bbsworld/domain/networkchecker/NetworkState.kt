/*
 * Closed set of three singleton connection states, so when-checks need no else.
 */
package kr.co.sysavan.bbsworld.domain.networkchecker

/**
 * 네트워크 연결상태
 *
 **/
sealed class NetworkState {
    object None : NetworkState()
    object Connected : NetworkState()
    object NotConnected : NetworkState()
}
