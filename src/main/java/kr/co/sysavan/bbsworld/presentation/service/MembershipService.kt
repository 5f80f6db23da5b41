package kr.co.sysavan.bbsworld.presentation.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.pinkfongid.membership.MembershipManager
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams

/**
 * Syncs the membership while a game runs: GameActivity starts it after the membership page returns,
 * and stops it when this service reports back with the `membership_sync` broadcast, whose `subscribe`
 * extra says whether the user is now a subscriber.
 */
@AndroidEntryPoint(Service::class)
class MembershipService : Hilt_MembershipService() {

    @Inject
    lateinit var membershipConfig: SSMembershipConfig

    @Inject
    lateinit var userMeUseCase: UserMeUseCase

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            MembershipManager.sync(
                SyncParams.Builder()
                    .setCallback {}
                    .build()
            )
            userMeUseCase.userMe().collect { response ->
                if (response is Response.Success) {
                    with(response.value) {
                        membershipConfig.updateUser(
                            id,
                            email,
                            type,
                            subscriptionStartedAt,
                            subscriptionEndedAt,
                            contentGroupLikeCount,
                            contentLikeCount,
                            isSubscriber
                        )
                    }
                }
                // The receiver is registered not exported, so the broadcast names this package.
                sendBroadcast(
                    Intent(INTENT_FILTER_KEY)
                        .setPackage(packageName)
                        .putExtra(INTENT_EXTRA_SUBSCRIBE_KEY, membershipConfig.isSubscriber)
                )
            }
        }
        return START_NOT_STICKY
    }

    companion object {
        /** GameActivity's receiver listens for these (its INTENT_FILTER_KEY and INTENT_EXTRA_SUBSCRIBE_KEY). */
        const val INTENT_FILTER_KEY = "membership_sync"
        const val INTENT_EXTRA_SUBSCRIBE_KEY = "subscribe"
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
