/*
 * Refreshes the stored membership data for the current user. checkUser starts a MembershipManager
 * sync and then collects userMe. On success it writes the remote profile into SSMembershipConfig
 * and WebLogger. Otherwise the locally stored subscription period decides whether the stored user
 * is kept or cleared. Each emission ends with a Finish event sent to MembershipReducer, whose
 * state flow the screen reads through state.
 */
package kr.co.sysavan.bbsworld.presentation.ui.membership

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.pinkfongid.membership.MembershipManager
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams

@HiltViewModel
class MembershipViewModel @Inject constructor(
        private val membershipConfig: SSMembershipConfig,
        private val userMeUseCase: UserMeUseCase
) : BaseViewModel<MembershipScreenState, MembershipScreenEvent>() {

    /**
     * Starts from MembershipScreenState.initial(), and every event from this view model passes
     * through it.
     */
    private val reducer = MembershipReducer(MembershipScreenState.initial())

    override val state: Flow<MembershipScreenState>
        get() = reducer.state

    private fun sendEvent(event: MembershipScreenEvent) = reducer.sendEvent(event)

    /**
     * Runs in viewModelScope, so the work is cancelled with the view model, and the returned Job
     * lets a caller wait on it or cancel it.
     */
    fun checkUser() = viewModelScope.launch {
        MembershipManager.sync(
                SyncParams.Builder()
                        .setCallback { result -> }
                        .build()
        )
        // Finish is sent inside collect, so it fires once for each emitted response, after that
        // response has been handled.
        userMeUseCase.userMe().collect {
            if (it is Response.Success) {
                val userMe = it.value
                membershipConfig.updateUser(userMe.id,
                        userMe.email,
                        userMe.type,
                        userMe.subscriptionStartedAt,
                        userMe.subscriptionEndedAt,
                        userMe.contentGroupLikeCount,
                        userMe.contentLikeCount,
                        userMe.isSubscriber)
                WebLogger.updateUser(userMe.isSubscriber, userMe.id)
            } else {
                // Fall back to the locally stored subscription period; reset the user if it is missing or not current
                val subscriptionBegin = membershipConfig.localUserSubscriptionBegin
                val subscriptionExpire = membershipConfig.localUserSubscriptionExpire
                if (subscriptionBegin.isNotEmpty() && subscriptionExpire.isNotEmpty()) {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS'Z'", Locale.getDefault())
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    // A null parse result becomes 0. A begin of 0 never fails the check, but an
                    // expire of 0 is always in the past and clears the user.
                    val beginMs: Long = format.parse(subscriptionBegin)?.time ?: 0
                    val expireMs: Long = format.parse(subscriptionExpire)?.time ?: 0

                    val currentMs = System.currentTimeMillis()
                    // Example: with begin 1000, expire 5000 and now 3000, the user is kept; with
                    // now 6000, expireMs < currentMs is true and the user is cleared.
                    if (beginMs > currentMs || expireMs < currentMs) {
                        membershipConfig.resetUser()
                        membershipConfig.localUserEmail = ""
                        membershipConfig.localUserSubscriptionBegin = ""
                        membershipConfig.localUserSubscriptionExpire = ""
                    }
                } else {
                    // A missing begin or expire counts as no valid subscription, so the same
                    // clearing runs.
                    membershipConfig.resetUser()
                    membershipConfig.localUserEmail = ""
                    membershipConfig.localUserSubscriptionBegin = ""
                    membershipConfig.localUserSubscriptionExpire = ""
                }
            }
            sendEvent(MembershipScreenEvent.Finish)
        }
    }

    fun initialized() = sendEvent(MembershipScreenEvent.Initialized)
    fun finish() = sendEvent(MembershipScreenEvent.Finish)

}
