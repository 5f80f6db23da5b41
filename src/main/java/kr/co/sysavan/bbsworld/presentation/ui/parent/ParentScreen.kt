/*
 * Builds the parent-area screen in Jetpack Compose: a portrait-locked page with a membership
 * profile header, a menu of navigation rows, an optional sign-out row and a bottom bar for
 * restoring purchases and contacting support. ParentScreen collects ParentViewModel state and owns
 * the dialog and toast flags, which it passes down. Profile and ParentMenu read User and userEmail
 * from that state to pick images, texts and which membership action a tap starts. Account actions
 * go through Activity.startMembership, which maps a MembershipService to a MembershipManager call.
 * Sizes, paddings and fonts are chosen per ScreenType; the EXPAND values are mostly 1.5 times the
 * REGULAR ones, e.g. 48dp rows become 72dp.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.MembershipService
import kr.co.sysavan.bbsworld.domain.ParentMenuType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.WebViewType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastFail
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastSuccess
import kr.co.sysavan.bbsworld.presentation.ui.common.ItemDivider
import kr.co.sysavan.bbsworld.presentation.ui.common.RoundedBox
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.SignOutDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SpaceArea
import kr.co.sysavan.bbsworld.presentation.ui.common.SystemBarsHandler
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.pinkfongid.membership.MembershipManager
import java.util.Locale

/**
 * Opened by goSupport only when the device language is Korean; other languages get an e-mail
 * chooser instead.
 */
private const val SUPPORT_URL = "https://help.example/hc/ko/categories/360001810831"

/**
 * Request codes handed to the membership library calls in startMembership: REQUEST_PID goes with
 * the ID sign-up and profile page, REQUEST_MEMBERSHIP with the membership page.
 */
private const val REQUEST_PID = 1
private const val REQUEST_MEMBERSHIP = 2

/**
 * Entry composable. It collects the view-model state, locks portrait while shown, renders the
 * content through ScreenConfig, and overlays the sign-out dialog and the two toasts. The dialog
 * and toast flags are remembered here, so they survive recomposition and are handed down as
 * MutableState objects that children can write.
 */
@Composable
fun ParentScreen(
    viewModel: ParentViewModel,
    navController: NavController,
) {
    // ParentScreenState.initial() is shown until the flow first emits. Collection pauses while the
    // lifecycle is below STARTED and resumes afterwards, so state changed while another activity
    // was on top is picked up on return.
    val state by viewModel.state.collectAsStateWithLifecycle(ParentScreenState.initial())
    val scope = rememberCoroutineScope()

    val mContext = LocalContext.current
    // activity is nullable, and every use below goes through ?., so orientation changes and
    // membership calls are skipped when the Context is not backed by an Activity.
    val activity = mContext.getActivity()

    // Set to true by ParentItem's SIGN_OUT row and read by SignOutDialog below.
    val signOutDialogVisible = remember { mutableStateOf(false) }

    // One message id shared by both toasts, starting at the default toast string. A
    // MutableIntState is also a MutableState<Int>, so it can be handed to parameters of that type
    // further down.
    val toastMessage = remember { mutableIntStateOf(R.string.common_toast_default) }
    val toastSuccessVisible = remember { mutableStateOf(false) }
    val toastFailVisible = remember { mutableStateOf(false) }

    // backStackEntry changes as navigation happens. rememberUpdatedState keeps its newest value
    // readable from the DisposableEffect below, which is keyed on Unit and never restarts to
    // capture fresh values itself.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val latestBackstackEntry by rememberUpdatedState(newValue = backStackEntry)

    // Runs once each time ParentScreen enters composition, not on recomposition, so the user is
    // re-checked every time the screen is shown.
    LaunchedEffect(Unit) {
        viewModel.checkUser()
    }

    // Orientation is written only when it differs, so an activity that is already portrait is not
    // asked to change again.
    DisposableEffect(Unit) {
        if (activity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        onDispose {
            // On leaving, landscape is restored unless the destination now on top has a route
            // starting with "parent". Example: navigating to "kidstimer-setting" disposes this
            // screen with that entry on top, so SENSOR_LANDSCAPE is set. A null route also counts
            // as not parent, because null != true.
            if (latestBackstackEntry?.destination?.route?.startsWith("parent") != true) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
    }

    // ScreenConfigProvider supplies screenType and orientation. ParentScreenContent(...) returns a
    // value that is immediately invoked with those two, so the content receives the provider's
    // current size class and orientation.
    ScreenConfig.ScreenConfigProvider { screenType, orientation ->
        ParentScreenContent(
            navController = navController,
            viewModel = viewModel,
            signOutDialogVisible = signOutDialogVisible,
            toastMessage = toastMessage,
            toastSuccessVisible = toastSuccessVisible,
            state = state,
        )(screenType, orientation)
    }

    // Shown while signOutDialogVisible is true. Confirming starts the SIGN_OUT flow. The coroutine
    // runs in this composable's scope, so it is cancelled if ParentScreen leaves composition
    // first.
    SignOutDialog(
        visible = signOutDialogVisible,
        onConfirmClick = {
            scope.launch {
                activity?.startMembership(MembershipService.SIGN_OUT, viewModel)
            }
        },
    )

    // Both toasts render the same toastMessage id. Which one appears depends only on its own
    // visibility flag.
    CustomToastSuccess(text = stringResource(id = toastMessage.intValue), visibleState = toastSuccessVisible)

    CustomToastFail(text = stringResource(id = toastMessage.intValue), visibleState = toastFailVisible)

    // Crashlytics breadcrumbs bracket the screen's time in composition, so crash logs show whether
    // the parent screen had been entered or left.
    DisposableEffect(Unit) {
        FirebaseCrashlytics.getInstance().log("Enter: ParentScreen")

        onDispose {
            FirebaseCrashlytics.getInstance().log("Leave: ParentScreen")
        }
    }

    SystemBarsHandler()
}

/**
 * Profile header: avatar with two description lines, an e-mail card when an e-mail is known, and
 * the membership button. User and userEmail together pick every variant. In several places a
 * missing e-mail makes a member look like a guest.
 */
@Composable
fun Profile(
    screenType: ScreenType,
    viewModel: ParentViewModel,
    navController: NavController,
    state: ParentScreenState,
) {
    val mContext = LocalContext.current
    val activity = mContext.getActivity()

    val scope = rememberCoroutineScope()

    // Read once per composition; every image, text, color and tap action below derives from these
    // two values.
    val user = state.user
    val userEmail = state.userEmail

    // Avatar rule: GUEST gets step_1 and FREE_MEMBER gets step_2. SUBSCRIPTION_MEMBER gets step_3
    // only with an e-mail. Example: a subscriber with no e-mail gets step_1, the guest image,
    // while a FREE_MEMBER with no e-mail still gets step_2.
    val images = when (user) {
        User.GUEST -> R.drawable.parent_profile_step_1
        User.FREE_MEMBER -> R.drawable.parent_profile_step_2
        User.SUBSCRIPTION_MEMBER -> if (userEmail.isEmpty()) R.drawable.parent_profile_step_1 else R.drawable.parent_profile_step_3
    }

    // Button label follows the same rule as the avatar, so a subscriber without an e-mail gets the
    // guest label.
    val pinkfongIdText = when (user) {
        User.GUEST -> R.string.parent_membership_subscription_1
        User.FREE_MEMBER -> R.string.parent_membership_subscription_2
        User.SUBSCRIPTION_MEMBER -> if (userEmail.isEmpty()) R.string.parent_membership_subscription_1 else R.string.parent_membership_subscription_3
    }

    // Top padding is 24dp on REGULAR and 36dp on EXPAND, measured from the top of ParentMenu's
    // scrolling column, where Profile is the first child.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                top = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.REGULAR_PORTRAIT,
                    -> 24.dp

                    ScreenType.EXPAND_LANDSCAPE,
                    ScreenType.EXPAND_PORTRAIT,
                    -> 36.dp
                }
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The whole header row, at the avatar's height (88dp or 152dp), is one tap target with
            // no press indication. Because clickable comes after height, the full row is covered.
            // The tap runs onParentProfileClick in a coroutine with the activity, user, e-mail and
            // view model.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        height = when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE,
                            ScreenType.REGULAR_PORTRAIT,
                            -> 88.dp

                            ScreenType.EXPAND_LANDSCAPE,
                            ScreenType.EXPAND_PORTRAIT,
                            -> 152.dp
                        }
                    )
                    .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                        scope.launch { onParentProfileClick(activity, user, navController, userEmail, viewModel) }
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Avatar size equals the row height, so the image fills the row vertically.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = images,
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            size = when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE,
                                ScreenType.REGULAR_PORTRAIT,
                                -> 88.dp

                                ScreenType.EXPAND_LANDSCAPE,
                                ScreenType.EXPAND_PORTRAIT,
                                -> 152.dp
                            }
                        )
                )

                // weight(1f) gives the text block all width left after the avatar and its
                // 12dp/18dp gap, so long descriptions wrap instead of widening the row.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE,
                                ScreenType.REGULAR_PORTRAIT,
                                -> 12.dp

                                ScreenType.EXPAND_LANDSCAPE,
                                ScreenType.EXPAND_PORTRAIT,
                                -> 18.dp
                            }
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Both descriptions fall back to GUEST whenever there is no e-mail, for
                        // every user type. Example: a FREE_MEMBER with no e-mail shows the guest
                        // texts next to the FREE_MEMBER avatar chosen above.
                        ProfileDescription(screenType = screenType, user = if (userEmail.isNotEmpty()) user else User.GUEST)
                        SpaceArea(height = 12.dp)
                        ProfileSubDescription(screenType = screenType, user = if (userEmail.isNotEmpty()) user else User.GUEST)
                    }
                }
            }

            SpaceArea(height = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE,
                ScreenType.REGULAR_PORTRAIT,
                -> 16.dp

                ScreenType.EXPAND_LANDSCAPE,
                ScreenType.EXPAND_PORTRAIT,
                -> 24.dp
            })

            // The e-mail card appears only for accounts with an e-mail. Inside it only the
            // trailing arrow is clickable; the address text is not.
            if (userEmail.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(
                            shape = RoundedCornerShape(
                                size = when (screenType) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT,
                                    -> 12.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT,
                                    -> 18.dp
                                }
                            )
                        )
                        .border(
                            width = 1.dp,
                            color = when (user) {
                                // A GUEST with an e-mail gets no visible border, while both member
                                // types get the 1dp outline. The outline uses the same corner size
                                // as the clip above, so the corners match.
                                User.GUEST -> Color.Transparent
                                else -> Color(0xFFEDEDED)
                            },
                            shape = RoundedCornerShape(
                                size = when (screenType) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT,
                                    -> 12.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT,
                                    -> 18.dp
                                }
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                start = when (screenType) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT,
                                    -> 20.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT,
                                    -> 30.dp
                                },
                                top = when (screenType) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT,
                                    -> 10.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT,
                                    -> 15.dp
                                },
                                end = when (screenType) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT,
                                    -> 12.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT,
                                    -> 18.dp
                                },
                                bottom = when (screenType) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT,
                                    -> 10.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT,
                                    -> 15.dp
                                },
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) lets a long address take the remaining width while the arrow
                        // keeps its fixed 28dp/42dp size at the row's end.
                        Text(
                            text = userEmail,
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentHeight(),
                            color = Color(0xFFFAFAFA),
                            fontSize = when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE,
                                ScreenType.REGULAR_PORTRAIT,
                                -> 18.sp

                                ScreenType.EXPAND_LANDSCAPE,
                                ScreenType.EXPAND_PORTRAIT,
                                -> 27.sp
                            },
                            fontWeight = FontWeight.SemiBold,
                        )

                        Image(
                            painter = rememberAsyncImagePainter(
                                model = R.drawable.common_btn_arrow,
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(
                                    size = when (screenType) {
                                        ScreenType.REGULAR_LANDSCAPE,
                                        ScreenType.REGULAR_PORTRAIT,
                                        -> 28.dp

                                        ScreenType.EXPAND_LANDSCAPE,
                                        ScreenType.EXPAND_PORTRAIT,
                                        -> 42.dp
                                    }
                                )
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() }
                                ) {
                                    // SHOW_PROFILE opens the ID client's profile page with
                                    // REQUEST_PID.
                                    scope.launch {
                                        activity?.startMembership(MembershipService.SHOW_PROFILE, viewModel)
                                    }
                                },
                        )
                    }
                }
            }

            // The same 16dp on both size classes, unlike the surrounding spacings, which scale.
            SpaceArea(height = 16.dp)

            // Membership button, 48dp or 72dp tall. FREE_MEMBER gets a different background from
            // GUEST and SUBSCRIPTION_MEMBER, and the label color below changes together with it.
            RoundedBox(
                screenType = screenType,
                height = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.REGULAR_PORTRAIT,
                    -> 48.dp

                    ScreenType.EXPAND_LANDSCAPE,
                    ScreenType.EXPAND_PORTRAIT,
                    -> 72.dp
                },
                backgroundColor = when (user) {
                    User.GUEST -> Color(0xFFFAFAFA)
                    User.FREE_MEMBER -> Color(0xFFFF70C8)
                    User.SUBSCRIPTION_MEMBER -> Color(0xFFFAFAFA)
                },
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {
                            // The service is chosen at tap time from the user captured in this
                            // composition. Example: a FREE_MEMBER with no e-mail still goes to
                            // MEMBERSHIP_PAGE; only a SUBSCRIPTION_MEMBER without an e-mail is
                            // sent to SIGN_UP.
                            scope.launch {
                                // Guests and accounts without an e-mail sign up, members open the membership page
                                val service = when (user) {
                                    User.GUEST -> MembershipService.SIGN_UP
                                    User.FREE_MEMBER -> MembershipService.MEMBERSHIP_PAGE
                                    User.SUBSCRIPTION_MEMBER -> if (userEmail.isEmpty()) MembershipService.SIGN_UP else MembershipService.MEMBERSHIP_PAGE
                                }
                                // Runs in this composable's scope, so leaving Profile cancels a
                                // call that has not yet returned.
                                activity?.startMembership(service, viewModel)
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(id = pinkfongIdText),
                        color = when (user) {
                            User.GUEST -> Color(0xFF1F1EA2)
                            User.FREE_MEMBER -> Color(0xFFFAFAFA)
                            User.SUBSCRIPTION_MEMBER -> Color(0xFF1F1EA2)
                        },
                        fontSize = when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE,
                            ScreenType.REGULAR_PORTRAIT,
                            -> 18.sp

                            ScreenType.EXPAND_LANDSCAPE,
                            ScreenType.EXPAND_PORTRAIT,
                            -> 27.sp
                        },
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // Bottom gap before the menu box that ParentMenu places after Profile.
            SpaceArea(height = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE,
                ScreenType.REGULAR_PORTRAIT,
                -> 28.dp

                ScreenType.EXPAND_LANDSCAPE,
                ScreenType.EXPAND_PORTRAIT,
                -> 42.dp
            })
        }
    }
}

/**
 * Headline text for one user type. On EXPAND, line breaks in the string resource become spaces and
 * at most one line shows; on REGULAR the breaks stay and up to two lines show. Example: a resource
 * "A\nB" renders on two lines on REGULAR and as "A B" on EXPAND.
 */
@Composable
fun ProfileDescription(
    screenType: ScreenType,
    user: User,
) {
    val descriptionText = when (user) {
        User.GUEST -> R.string.parent_pinkfongplus_login_description_1
        User.FREE_MEMBER -> R.string.parent_pinkfongplus_login_description_2
        User.SUBSCRIPTION_MEMBER -> R.string.parent_pinkfongplus_login_description_3
    }

    Text(
        text = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE,
            ScreenType.REGULAR_PORTRAIT,
            -> stringResource(id = descriptionText)

            ScreenType.EXPAND_LANDSCAPE,
            ScreenType.EXPAND_PORTRAIT,
            -> stringResource(id = descriptionText).replace("\n", " ")
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        color = Color(0xFFFAFAFA),
        fontSize = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE,
            ScreenType.REGULAR_PORTRAIT,
            -> 16.sp

            ScreenType.EXPAND_LANDSCAPE,
            ScreenType.EXPAND_PORTRAIT,
            -> 27.sp
        },
        fontWeight = FontWeight.SemiBold,
        maxLines = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE,
            ScreenType.REGULAR_PORTRAIT,
            -> 2

            ScreenType.EXPAND_LANDSCAPE,
            ScreenType.EXPAND_PORTRAIT,
            -> 1
        }
    )
}

/**
 * Uses the same newline and maxLines rule as ProfileDescription, with the subscription description
 * strings, smaller sizes (15sp/22sp) and the default font weight.
 */
@Composable
fun ProfileSubDescription(
    screenType: ScreenType,
    user: User,
) {
    val descriptionText = when (user) {
        User.GUEST -> R.string.parent_pinkfongplus_subscription_description_1
        User.FREE_MEMBER -> R.string.parent_pinkfongplus_subscription_description_2
        User.SUBSCRIPTION_MEMBER -> R.string.parent_pinkfongplus_subscription_description_3
    }

    Text(
        text = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE,
            ScreenType.REGULAR_PORTRAIT,
            -> stringResource(id = descriptionText)

            ScreenType.EXPAND_LANDSCAPE,
            ScreenType.EXPAND_PORTRAIT,
            -> stringResource(id = descriptionText).replace("\n", " ")
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        color = Color(0xFFEDEDED),
        fontSize = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE,
            ScreenType.REGULAR_PORTRAIT,
            -> 15.sp

            ScreenType.EXPAND_LANDSCAPE,
            ScreenType.EXPAND_PORTRAIT,
            -> 22.sp
        },
        maxLines = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE,
            ScreenType.REGULAR_PORTRAIT,
            -> 2

            ScreenType.EXPAND_LANDSCAPE,
            ScreenType.EXPAND_PORTRAIT,
            -> 1
        }
    )
}

/**
 * Scrollable column holding the Profile header, a box with the kids-timer, notice and setting
 * rows, a divider and, for members with an e-mail, a sign-out row. hasNew is forwarded only to the
 * notice row.
 */
@Composable
fun ParentMenu(
    screenType: ScreenType,
    viewModel: ParentViewModel,
    navController: NavController,
    state: ParentScreenState,
    signOutDialogVisible: MutableState<Boolean>,
    hasNew: Boolean,
    index: Int,
    modifier: Modifier = Modifier,
) {
    // Remembered here, so the scroll position survives recomposition but resets when ParentMenu
    // leaves composition.
    val scrollState = rememberScrollState()

    // The horizontal padding is applied before verticalScroll, so it insets everything that
    // scrolls, Profile included.
    Column(
        modifier = modifier
            .padding(
                horizontal = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.REGULAR_PORTRAIT,
                    -> 24.dp

                    ScreenType.EXPAND_LANDSCAPE,
                    ScreenType.EXPAND_PORTRAIT,
                    -> 36.dp
                },
            )
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Profile(screenType = screenType, viewModel = viewModel, navController = navController, state = state)

        // 152dp holds three 48dp rows (144dp) with 8dp left over. On EXPAND, 228dp holds three
        // 72dp rows (216dp) with 12dp left over.
        RoundedBox(
            screenType = screenType,
            height = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE,
                ScreenType.REGULAR_PORTRAIT,
                -> 152.dp

                ScreenType.EXPAND_LANDSCAPE,
                ScreenType.EXPAND_PORTRAIT,
                -> 228.dp
            },
            backgroundColor = Color(0x1EFFFFFF),
        ) {
            ParentItem(screenType = screenType, viewModel = viewModel, navController = navController, signOutDialogVisible = signOutDialogVisible, parentMenu = ParentMenuType.KIDSTIMER_SETTING, iconRes = R.drawable.parent_kidtimer, title = stringResource(id = R.string.parent_kidstimer))
            ParentItem(screenType = screenType, viewModel = viewModel, navController = navController, signOutDialogVisible = signOutDialogVisible, parentMenu = ParentMenuType.NOTICE, iconRes = R.drawable.parent_notice, title = stringResource(id = R.string.parent_notice), hasNew = hasNew)
            ParentItem(screenType = screenType, viewModel = viewModel, navController = navController, signOutDialogVisible = signOutDialogVisible, parentMenu = ParentMenuType.SETTING, iconRes = R.drawable.parent_setting, title = stringResource(id = R.string.parent_setting))
        }

        ItemDivider(height = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE,
            ScreenType.REGULAR_PORTRAIT,
            -> 16.dp

            ScreenType.EXPAND_LANDSCAPE,
            ScreenType.EXPAND_PORTRAIT,
            -> 24.dp
        })

        // The sign-out row needs both a non-GUEST user and an e-mail. Example: a
        // SUBSCRIPTION_MEMBER with no e-mail sees no sign-out. Its box is 56dp around a 48dp row,
        // or 84dp around 72dp.
        if (state.user != User.GUEST && state.userEmail.isNotEmpty()) {
            RoundedBox(
                screenType = screenType,
                height = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.REGULAR_PORTRAIT,
                    -> 56.dp

                    ScreenType.EXPAND_LANDSCAPE,
                    ScreenType.EXPAND_PORTRAIT,
                    -> 84.dp
                },
                backgroundColor = Color(0x1EFFFFFF),
            ) {
                ParentItem(screenType = screenType, viewModel = viewModel, navController = navController, signOutDialogVisible = signOutDialogVisible, parentMenu = ParentMenuType.SIGN_OUT, iconRes = R.drawable.parent_signout, title = stringResource(id = R.string.parent_logout))
            }
        }
    }
}

/**
 * One menu row: icon, title, an optional new badge and a trailing arrow. A tap plays the button
 * sound. Then, by parentMenu, it either logs a click name and navigates, or, for SIGN_OUT, only
 * raises the dialog flag that ParentScreen's SignOutDialog reads.
 */
@Composable
fun ParentItem(
    screenType: ScreenType,
    viewModel: ParentViewModel,
    navController: NavController,
    signOutDialogVisible: MutableState<Boolean>,
    parentMenu: ParentMenuType,
    iconRes: Int,
    title: String = "",
    hasNew: Boolean = false,
) {
    // clickable comes after padding, so the 20dp/12dp side insets (30dp/18dp on EXPAND) lie
    // outside the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                height = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.REGULAR_PORTRAIT,
                    -> 48.dp

                    ScreenType.EXPAND_LANDSCAPE,
                    ScreenType.EXPAND_PORTRAIT,
                    -> 72.dp
                }
            )
            .padding(
                start = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.REGULAR_PORTRAIT,
                    -> 20.dp

                    ScreenType.EXPAND_LANDSCAPE,
                    ScreenType.EXPAND_PORTRAIT,
                    -> 30.dp
                },
                end = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.REGULAR_PORTRAIT,
                    -> 12.dp

                    ScreenType.EXPAND_LANDSCAPE,
                    ScreenType.EXPAND_PORTRAIT,
                    -> 18.dp
                }
            )
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ) {
                // Every branch plays the sound first. SIGN_OUT neither logs nor navigates; the
                // actual logout waits for the dialog's confirm.
                when (parentMenu) {
                    ParentMenuType.KIDSTIMER_SETTING -> {
                        viewModel.playSoundPool(R.raw.button_01)
                        WebLogger.clickBtn("kids_timer")
                        Navigator.navigate(navController, "kidstimer-setting")
                    }
                    ParentMenuType.NOTICE -> {
                        viewModel.playSoundPool(R.raw.button_01)
                        WebLogger.clickBtn("notice")
                        // The route carries the notice type as a query argument, built from the
                        // string form of WebViewType.NOTICE.
                        Navigator.navigate(navController, "webview?type=${WebViewType.NOTICE}")
                    }
                    ParentMenuType.SETTING -> {
                        viewModel.playSoundPool(R.raw.button_01)
                        WebLogger.clickBtn("setting")
                        Navigator.navigate(navController, "setting")
                    }
                    ParentMenuType.SIGN_OUT -> {
                        viewModel.playSoundPool(R.raw.button_01)
                        signOutDialogVisible.value = true
                    }
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                model = iconRes,
            ),
            contentDescription = null,
            modifier = Modifier
                .height(
                    height = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE,
                        ScreenType.REGULAR_PORTRAIT,
                        -> 24.dp

                        ScreenType.EXPAND_LANDSCAPE,
                        ScreenType.EXPAND_PORTRAIT,
                        -> 36.dp
                    }
                ),
            contentScale = ContentScale.FillBounds,
        )

        Spacer(modifier = Modifier.width(when (screenType) {
            ScreenType.REGULAR_LANDSCAPE,
            ScreenType.REGULAR_PORTRAIT,
            -> 4.dp

            ScreenType.EXPAND_LANDSCAPE,
            ScreenType.EXPAND_PORTRAIT,
            -> 6.dp
        }))

        Text(
            text = title,
            modifier = Modifier,
            color = Color(0xFFEDEDED),
            fontSize = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE,
                ScreenType.REGULAR_PORTRAIT,
                -> 17.sp

                ScreenType.EXPAND_LANDSCAPE,
                ScreenType.EXPAND_PORTRAIT,
                -> 22.sp
            },
            fontWeight = FontWeight.Medium,
        )

        // The badge box is always placed, even when hasNew is false, so its 4dp/6dp start padding
        // still follows the title.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    start = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE,
                        ScreenType.REGULAR_PORTRAIT,
                        -> 4.dp

                        ScreenType.EXPAND_LANDSCAPE,
                        ScreenType.EXPAND_PORTRAIT,
                        -> 6.dp
                    }
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            if (hasNew) {
                Image(
                    painter = rememberAsyncImagePainter(
                        model = R.drawable.common_content_new,
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            size = when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE,
                                ScreenType.REGULAR_PORTRAIT,
                                -> 20.dp

                                ScreenType.EXPAND_LANDSCAPE,
                                ScreenType.EXPAND_PORTRAIT,
                                -> 30.dp
                            }
                        ),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }

        // The weighted spacer takes all leftover width, pushing the arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = rememberAsyncImagePainter(
                model = R.drawable.common_btn_arrow,
            ),
            contentDescription = null,
            modifier = Modifier
                .size(
                    size = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE,
                        ScreenType.REGULAR_PORTRAIT,
                        -> 28.dp

                        ScreenType.EXPAND_LANDSCAPE,
                        ScreenType.EXPAND_PORTRAIT,
                        -> 42.dp
                    }
                ),
        )
    }
}

/**
 * Fixed-height bar (74dp or 111dp) with two equal-weight halves split by a 1dp line. The first
 * half restores the membership and the second opens customer support.
 */
@Composable
fun BottomMenuBar(
    screenType: ScreenType,
    viewModel: ParentViewModel,
    toastMessage: MutableState<Int>,
    toastSuccessVisible: MutableState<Boolean>,
    modifier: Modifier = Modifier,
) {
    val mContext = LocalContext.current
    val activity = mContext.getActivity()

    val scope = rememberCoroutineScope()

    // Resolved during composition because stringResource is a composable and cannot be called from
    // the click lambda.
    val csEmail = stringResource(id = R.string.setting_cs_email)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(
                height = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.REGULAR_PORTRAIT,
                    -> 74.dp

                    ScreenType.EXPAND_LANDSCAPE,
                    ScreenType.EXPAND_PORTRAIT,
                    -> 111.dp
                }
            )
            .background(color = Color(0xFF09144F)),
        contentAlignment = Alignment.Center,
    ) {
        // Vertical padding shrinks the halves and the divider to the middle of the bar. On REGULAR
        // that is 74dp minus 2×20dp, leaving 34dp; on EXPAND it is 111dp minus 60dp, leaving 51dp.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    vertical = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE,
                        ScreenType.REGULAR_PORTRAIT,
                        -> 20.dp

                        ScreenType.EXPAND_LANDSCAPE,
                        ScreenType.EXPAND_PORTRAIT,
                        -> 30.dp
                    },
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // One font size shared by both labels.
            val fontSize = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE,
                ScreenType.REGULAR_PORTRAIT,
                -> 16.sp

                ScreenType.EXPAND_LANDSCAPE,
                ScreenType.EXPAND_PORTRAIT,
                -> 24.sp
            }

            // RESTORE gets the caller's toast states, which startMembership passes on to
            // restoreMembershipCheck.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        scope.launch {
                            activity?.startMembership(MembershipService.RESTORE, viewModel, toastMessage = toastMessage, toastSuccessVisible = toastSuccessVisible)
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(id = R.string.parent_restore),
                    color = Color(0xFFEDEDED),
                    fontSize = fontSize,
                    textAlign = TextAlign.Center,
                )
            }

            // 1dp divider that spans the padded height between the two halves.
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(Color(0xFFEDEDED))
            )

            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        // A plain call with no coroutine: goSupport starts an activity and
                        // returns.
                        goSupport(mContext, csEmail)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(id = R.string.parent_cs),
                    color = Color(0xFFEDEDED),
                    fontSize = fontSize,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Maps a MembershipService to a membership-library call on this Activity. coroutineScope returns
 * only after every child it launches finishes, so for RESTORE the caller stays suspended until the
 * IO work ends. Only RESTORE uses the toast parameters. Their defaults are new states created per
 * call and held by nothing else.
 */
suspend fun Activity.startMembership(
    service: MembershipService,
    viewModel: ParentViewModel,
    toastMessage: MutableState<Int> = mutableIntStateOf(R.string.common_toast_default),
    toastSuccessVisible: MutableState<Boolean> = mutableStateOf(false),
) = coroutineScope {
    when (service) {
        // SIGN_UP and SHOW_PROFILE both go through MembershipManager's ID client with REQUEST_PID.
        MembershipService.SIGN_UP -> {
            MembershipManager.getPinkfongId()
                .signup(this@startMembership, REQUEST_PID)

        }
        MembershipService.SIGN_IN -> {

        }
        MembershipService.MEMBERSHIP_PAGE -> {
            // null is passed as the second argument, and REQUEST_MEMBERSHIP is the request code
            // for this call.
            MembershipManager.startMembershipPage(this@startMembership, null, REQUEST_MEMBERSHIP) }
        MembershipService.SHOW_PROFILE -> {
            MembershipManager.getPinkfongId()
                .showProfilePage(this@startMembership, REQUEST_PID)
        }
        MembershipService.RESTORE -> {
            // Launched as a child of coroutineScope on Dispatchers.IO, so cancelling the caller's
            // coroutine also cancels the restore check.
            launch(Dispatchers.IO) {
                restoreMembershipCheck(
                    parentViewModel = viewModel,
                    showToast = toastMessage,
                    visibleToast = toastSuccessVisible
                )
            }
        }
        MembershipService.SIGN_OUT -> {
            // with makes logoutAsync resolve on the ID client returned by MembershipManager.
            with(MembershipManager.getPinkfongId()) {
                // Runs only when the logout callback fires. It then resets the logger's user and
                // asks the view model to re-check the user with reset = true.
                logoutAsync {
                    WebLogger.updateUser(false, 0)
                    viewModel.checkUser(reset = true)
                }
            }
        }
    }
}

/**
 * Devices whose default language is Korean open SUPPORT_URL with ACTION_VIEW. Every other language
 * gets a chooser for an ACTION_SEND e-mail addressed to email. Example: a device set to English
 * reports "en" and takes the e-mail path.
 */
fun goSupport(context: Context, email: String = "") {
    if (Locale.getDefault().language == "ko") {
        // ContextCompat.startActivity is called with null options, so the context passed in must
        // be able to start activities.
        ContextCompat.startActivity(
            context,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(SUPPORT_URL)
            ),
            null
        )
    } else {
        val emailIntent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to apps that handle e-mail messages.
        // EXTRA_EMAIL expects a String array, hence arrayOf.
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        // createChooser shows the picker each time with "CS" as its title, instead of reusing a
        // default app.
        context.startActivity(Intent.createChooser(emailIntent, "CS"))
    }
}

/**
 * Forwards each Lifecycle event of the current LifecycleOwner to onEvent while this composable is
 * in composition. The handler is read through rememberUpdatedState at event time, so recomposing
 * with a new lambda switches to it without re-registering the observer.
 */
@Composable
fun OnLifecycleEvent(
    onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit
) {
    // Safely update the current lambda when a new one is provided
    val eventHandler = rememberUpdatedState(onEvent)
    // If `lifecycleOwner` changes, dispose and reset the effect
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // A newly added observer is brought up to the lifecycle's current state. If the owner is
    // already resumed, onEvent receives ON_CREATE, ON_START and ON_RESUME right after the effect
    // starts.
    DisposableEffect(lifecycleOwner.value) {
        // The lifecycle is captured once per effect run, so onDispose removes the observer from
        // the same lifecycle it was added to, even after the owner changes.
        val lifecycle = lifecycleOwner.value.lifecycle
        // Create an observer that triggers our remembered callback
        // for every new Lifecycle event
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        // Add the observer to the lifecycle
        lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
