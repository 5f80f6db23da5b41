/*
 * Builds the parent screen's state by turning the membership and board data it loads into events
 * for a reducer, whose state flow the screen observes. On creation it resolves who the user is and
 * fetches the board summary, each in its own coroutine. The user type comes from the server
 * response when one succeeds, and otherwise from the email and subscription window stored in
 * membershipConfig. membershipConfig is shared state: the success path writes it and then reads
 * the permission type and email back from it.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.PermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.ParentBoardUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.pinkfongid.membership.MembershipManager
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

@HiltViewModel
class ParentViewModel @Inject constructor(
    internal val membershipConfig: SSMembershipConfig,
    private val userMeUseCase: UserMeUseCase,
    private val parentUseCase: ParentBoardUseCase,
    private val soundPlayer: SSSoundPlayer,
) : BaseViewModel<ParentScreenState, ParentScreenEvent>() {

    /**
     * Holds the screen state, and every update goes through sendEvent into it, so the order of
     * calls to sendEvent decides the final state.
     */
    private val reducer = ParentReducer(ParentScreenState.initial())

    init {
        // Both calls launch separate coroutines, so the user and board updates can arrive in
        // either order.
        checkUser()
        getParentBoard()
    }

    override val state: Flow<ParentScreenState>
        get() = reducer.state

    internal fun sendEvent(event: ParentScreenEvent) {
        reducer.sendEvent(event)
    }

    /**
     * The reset flag only matters when the response isn't a Success: it wipes the stored
     * membership before the local fallback runs.
     */
    fun checkUser(reset: Boolean = false, callback: () -> Unit = {}) = viewModelScope.launch {
        // The callback passed here is empty, so nothing in this method reacts to the sync's
        // outcome.
        MembershipManager.sync(
            SyncParams.Builder()
                .setCallback {}
                .build()
        )
        userMeUseCase.userMe().collect { response ->
            when (response) {
                is Response.Success -> {
                    with(response.value) {
                        // This write has to come before the permission check below, because that
                        // check reads permissionType back from membershipConfig instead of from
                        // the response.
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
                        WebLogger.updateUser(isSubscriber, id)

                        // valueOf throws IllegalArgumentException if the stored string isn't a
                        // PermissionType constant name. C and D map to a free member, E maps to a
                        // guest, and any other constant maps to a subscriber.
                        when (PermissionType.valueOf(membershipConfig.permissionType)) {
                            PermissionType.C, PermissionType.D -> sendEvent(
                                ParentScreenEvent.UpdateUser(
                                    User.FREE_MEMBER,
                                    membershipConfig.userEmail
                                )
                            )

                            PermissionType.E -> sendEvent(
                                ParentScreenEvent.UpdateUser(User.GUEST, membershipConfig.userEmail)
                            )

                            else -> sendEvent(
                                ParentScreenEvent.UpdateUser(
                                    User.SUBSCRIPTION_MEMBER,
                                    membershipConfig.userEmail
                                )
                            )
                        }
                    }
                }

                // Without a successful response, fall back to the locally stored membership
                else -> {
                    // After a reset the email and both dates are empty, so the fallback below
                    // always ends in GUEST.
                    if (reset) {
                        membershipConfig.resetUser()
                        membershipConfig.localUserEmail = ""
                        membershipConfig.localUserPermissionType = "E"
                        membershipConfig.localUserSubscriptionBegin = ""
                        membershipConfig.localUserSubscriptionExpire = ""
                    }

                    // Stored dates must match this pattern in UTC, with milliseconds and a literal
                    // Z. A string that can't be parsed makes parse throw ParseException; the ?: 0
                    // below covers only a null result.
                    val sdfFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    sdfFormat.timeZone = TimeZone.getTimeZone("UTC")

                    val subscriptionBegin =
                        membershipConfig.localUserSubscriptionBegin
                    val subscriptionExpire =
                        membershipConfig.localUserSubscriptionExpire

                    // The date window is used only when both stored dates are present; otherwise
                    // the email alone decides between guest and free member.
                    if (subscriptionBegin.isNotEmpty() && subscriptionExpire.isNotEmpty()) {
                        val begin = sdfFormat.parse(subscriptionBegin)?.time ?: 0
                        val expire = sdfFormat.parse(subscriptionExpire)?.time ?: 0

                        val current = System.currentTimeMillis()
                        // The range includes both ends. For example, with begin 1000 and expire
                        // 5000, a current time of 3000 gives a subscriber, and 6000 falls through
                        // to the email check.
                        if (current in begin..expire) {
                            sendEvent(
                                ParentScreenEvent.UpdateUser(
                                    User.SUBSCRIPTION_MEMBER,
                                    membershipConfig.localUserEmail
                                )
                            )
                        } else {
                            // Outside the window, an empty stored email means a guest and any
                            // other email means a free member.
                            if (membershipConfig.localUserEmail.isEmpty()) {
                                sendEvent(
                                    ParentScreenEvent.UpdateUser(
                                        User.GUEST,
                                        membershipConfig.localUserEmail
                                    )
                                )
                            } else {
                                sendEvent(
                                    ParentScreenEvent.UpdateUser(
                                        User.FREE_MEMBER,
                                        membershipConfig.localUserEmail
                                    )
                                )
                            }
                        }
                    } else {
                        if (membershipConfig.localUserEmail.isEmpty()) {
                            sendEvent(
                                ParentScreenEvent.UpdateUser(
                                    User.GUEST,
                                    membershipConfig.localUserEmail
                                )
                            )
                        } else {
                            sendEvent(
                                ParentScreenEvent.UpdateUser(
                                    User.FREE_MEMBER,
                                    membershipConfig.localUserEmail
                                )
                            )
                        }
                    }
                }
            }

            // This runs inside collect, so the callback fires once for each response the flow
            // emits, after that response's event has been sent.
            callback()
        }
    }

    /**
     * Only a Success updates the board badge, so any other response leaves the previous hasNew and
     * newNoticeCount unchanged.
     */
    private fun getParentBoard() = viewModelScope.launch {
        parentUseCase.getParentBoard().collect { response ->
            when (response) {
                is Response.Success -> sendEvent(
                    ParentScreenEvent.UpdateBoard(
                        response.value.hasNew,
                        response.value.newNoticeCount
                    )
                )

                else -> {}
            }
        }
    }

    /**
     * Passes the resource id straight to the injected sound player.
     */
    fun playSoundPool(resource: Int) = soundPlayer.playSoundPool(resource)
}
