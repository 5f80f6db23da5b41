/*
 * Turns each user-info response into membership state on the player view model, then emits one
 * Unit downstream. A Success response is written into membershipConfig and reported to WebLogger.
 * The stored permission type then picks the tier: C or D gives FREE_MEMBER, E gives GUEST, and any
 * other gives SUBSCRIPTION_MEMBER. Any other response falls back to the locally stored
 * subscription dates. Every branch ends by sending an UpdateUser event that reads the email and
 * like counts back from membershipConfig.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.flow.FlowCollector

import kr.co.sysavan.bbsworld.domain.PermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

class MembershipUpdateCollector(private val collector: FlowCollector<Unit>, private val viewModel: BBSWPlayerViewModel) : FlowCollector<kr.co.sysavan.bbsworld.domain.model.remote.Response<kr.co.sysavan.bbsworld.domain.model.remote.userme.UserMe>> {
    override suspend fun emit(value: kr.co.sysavan.bbsworld.domain.model.remote.Response<kr.co.sysavan.bbsworld.domain.model.remote.userme.UserMe>) {
        when (value) {
            is kr.co.sysavan.bbsworld.domain.model.remote.Response.Success -> {
                value.value.apply {
                    // This runs before the tier check because that check reads permissionType back
                    // from membershipConfig, not from the response's own type field.
                    viewModel.membershipConfig.updateUser(
                        userId = id,
                        userEmail = email,
                        permissionType = type,
                        subscriptionStartedAt = subscriptionStartedAt,
                        subscriptionEndedAt = subscriptionEndedAt,
                        contentGroupLikeCount = contentGroupLikeCount,
                        contentLikeCount = contentLikeCount,
                        isSubscriber = isSubscriber
                    )

                    // 사용자 업데이트
                    WebLogger.updateUser(isSubscriber, id)


                    // valueOf throws IllegalArgumentException when the stored string names no
                    // PermissionType constant; the exception leaves emit, so no event is sent and
                    // no Unit goes downstream.
                    when (PermissionType.valueOf(viewModel.membershipConfig.permissionType)) {
                        PermissionType.C, PermissionType.D -> {
                            // The view model's user is set before the event is sent, so both hold
                            // the same tier.
                            viewModel.user = User.FREE_MEMBER
                            viewModel.sendEvent(
                                BBSWPlayerScreenEvent.UpdateUser(
                                    user = User.FREE_MEMBER,
                                    userId = viewModel.membershipConfig.userEmail,
                                    likeGroujpCount = viewModel.membershipConfig.likeContentGroupCount,
                                    likeContentCount = viewModel.membershipConfig.likeContentCount
                                )
                            )
                        }

                        PermissionType.E -> {
                            viewModel.user = User.GUEST
                            viewModel.sendEvent(
                                BBSWPlayerScreenEvent.UpdateUser(
                                    user = User.GUEST,
                                    userId = viewModel.membershipConfig.userEmail,
                                    likeGroujpCount = viewModel.membershipConfig.likeContentGroupCount,
                                    likeContentCount = viewModel.membershipConfig.likeContentCount
                                )
                            )
                        }

                        else -> {
                            // Every permission type other than C, D and E lands here.
                            viewModel.user = User.SUBSCRIPTION_MEMBER
                            viewModel.sendEvent(
                                BBSWPlayerScreenEvent.UpdateUser(
                                    user = User.SUBSCRIPTION_MEMBER,
                                    userId = viewModel.membershipConfig.userEmail,
                                    likeGroujpCount = viewModel.membershipConfig.likeContentGroupCount,
                                    likeContentCount = viewModel.membershipConfig.likeContentCount
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                // These local values are read only when the server response is not a Success.
                val subscriptionBegin = viewModel.membershipConfig.localUserSubscriptionBegin
                val subscriptionExpire = viewModel.membershipConfig.localUserSubscriptionExpire

                if (subscriptionBegin.isNotEmpty() && subscriptionExpire.isNotEmpty()) { // 서버에서 제대로 받아오지 못했을 경우 로컬 구독정보로 판단
                    val format = SimpleDateFormat(
                        "yyyy-MM-dd'T'hh:mm:ss.SSS'Z'",
                        Locale.getDefault()
                    )
                    // With UTC set, a string like 2024-01-01T10:00:00.000Z is read as a UTC
                    // instant and not as local time.
                    format.timeZone = TimeZone.getTimeZone("UTC")

                    // An unparsable string throws ParseException out of emit. A null result
                    // becomes 0L: an expire time of 0 can never reach the current time, so it
                    // falls to the free branch.
                    val subscriptionBeginTime = format.parse(subscriptionBegin)?.time ?: 0L
                    val subscriptionExpireTime = format.parse(subscriptionExpire)?.time ?: 0L
                    val checkTime = System.currentTimeMillis()

                    // Both ends are inclusive. With begin at 1000 ms and expire at 5000 ms, a
                    // check time of 5000 keeps the user a subscriber, while 5001 makes them free.
                    if (subscriptionBeginTime <= checkTime && checkTime <= subscriptionExpireTime) { // 로컬 구독기간 내일 때
                        viewModel.user = User.SUBSCRIPTION_MEMBER
                        viewModel.sendEvent(
                            BBSWPlayerScreenEvent.UpdateUser(
                                user = viewModel.user,
                                userId = viewModel.membershipConfig.localUserEmail,
                                likeGroujpCount = viewModel.membershipConfig.likeContentGroupCount,
                                likeContentCount = viewModel.membershipConfig.likeContentCount
                            )
                        )
                    } else { // 로컬 구독기간이 아닐 때
                        // The tier is set first, and then resetUser runs before the event, so the
                        // event carries the email and like counts as they stand after the reset.
                        viewModel.user = User.FREE_MEMBER
                        viewModel.membershipConfig.resetUser()
                        viewModel.sendEvent(
                            BBSWPlayerScreenEvent.UpdateUser(
                                user = viewModel.user,
                                userId = viewModel.membershipConfig.localUserEmail,
                                likeGroujpCount = viewModel.membershipConfig.likeContentGroupCount,
                                likeContentCount = viewModel.membershipConfig.likeContentCount
                            )
                        )
                    }
                } else { // 로컬 구독정보가 없을 때
                    // viewModel.user is not changed here, so the event carries whatever tier was
                    // set before.
                    viewModel.membershipConfig.resetUser()
                    viewModel.sendEvent(
                        BBSWPlayerScreenEvent.UpdateUser(
                            user = viewModel.user,
                            userId = viewModel.membershipConfig.localUserEmail,
                            likeGroujpCount = viewModel.membershipConfig.likeContentGroupCount,
                            likeContentCount = viewModel.membershipConfig.likeContentCount
                        )
                    )
                }
            }
        }


        // This runs after every branch that completes, giving exactly one Unit for each upstream
        // response.
        collector.emit(Unit)
    }
}
