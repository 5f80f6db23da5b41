/*
 * Turns ConnectivityManager's default-network callbacks into a cold Flow of NetworkState. Each
 * collector registers its own callback, receives the current state first, and unregisters when its
 * collection ends.
 */
package kr.co.sysavan.bbsworld.domain.networkchecker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 네트워크 연결상태 체크
 * Emits the state of the default network now and on every change.
 */
class SSNetworkChecker @Inject constructor(@ApplicationContext private val context: Context) {
    val networkState: Flow<NetworkState> = callbackFlow {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkState.Connected)
            }

            override fun onLost(network: Network) {
                trySend(NetworkState.NotConnected)
            }
        }
        // This is sent before registering, so a collector has a state even if no callback fires.
        // For an existing network onAvailable then fires again, and distinctUntilChanged drops the
        // repeat.
        trySend(if (connectivityManager.activeNetwork != null) NetworkState.Connected else NetworkState.NotConnected)
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Suspends until the collector cancels, then removes the callback so the registration does
        // not outlive the flow.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
