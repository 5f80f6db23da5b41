/*
 * Builds the parent settings screen in Jetpack Compose and wires its rows to a SettingViewModel.
 * SettingScreen owns the dialog and toast flags, collects the view model state and starts
 * initialization. It hands those flags to SettingMenu, which lays out a scrolling column of
 * spacers, subtitles and boxes. The reusable rows SettingItemSwitch, SettingItemSavedContent and
 * SettingItem forward user actions back to the view model or flip the shared flags. Every size and
 * font follows the same rule: regular screen types get the smaller value and expanded screen types
 * the larger one.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ui.common.DeleteContentDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.PushDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.SpaceArea
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastFail
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastSuccess
import kr.co.sysavan.bbsworld.presentation.ui.common.openWebPage
import kr.co.sysavan.pinkfongid.membership.MembershipManager
import kr.co.sysavan.sscore.SSShared
import kr.co.sysavan.sscore.ktx.getPackageInfo

/**
 * Root composable of the screen: collects the view model state, holds the UI-only flags, and draws
 * the content plus the dialogs and toasts that those flags show or hide.
 */
@Composable
fun SettingScreen(
    viewModel: SettingViewModel,
    navController: NavController,
) {
    // Until the view model's state flow emits, the value is SettingScreenState.initial().
    // Collection pauses while the lifecycle is below STARTED, so the screen can briefly show the
    // initial state after coming back.
    val state = viewModel.state.collectAsStateWithLifecycle(initialValue = SettingScreenState.initial())

    // Each flag is remembered so it keeps its value across recompositions and can be passed by
    // reference to child rows, which set it, and to the dialog or toast that reads it.
    val deleteContentDialogVisible = remember {
        mutableStateOf(false)
    }
    val pushDialogVisible = remember {
        mutableStateOf(false)
    }
    // Defaults to true and is overwritten by the push switch with the switch's new value just
    // before the push dialog opens, so the dialog can tell an opt-in from an opt-out.
    val pushDialogAgree = remember {
        mutableStateOf(true)
    }
    // Holds a string resource id, not text. The success and fail toasts both resolve it, so
    // whoever shows a toast must set this id first.
    val toastMessage = remember {
        mutableIntStateOf(R.string.common_toast_default)
    }
    val successToastVisible = remember {
        mutableStateOf(false)
    }
    val failToastVisible = remember {
        mutableStateOf(false)
    }

    // The Unit key makes initialize() run once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.initialize()
    }

    // SettingScreenContent returns a function that is called right away with the screen type and
    // orientation supplied by the provider. This lets the layout react to size or rotation
    // changes.
    ScreenConfig.ScreenConfigProvider { screenType, orientation ->
        SettingScreenContent(navController, viewModel, deleteContentDialogVisible, pushDialogVisible, pushDialogAgree, state)(screenType, orientation)
    }

    // Remembered per view model so the same callback instance reaches DeleteContentDialog across
    // recompositions. The toast id is set before the toast flag, so the toast shows the delete
    // message on the recomposition that makes it visible.
    val onDelete = remember(viewModel) {{
        viewModel.playSoundPool(R.raw.trash_empty)
        viewModel.deleteAllDownload()
        toastMessage.intValue = R.string.common_toast_delete_success
        successToastVisible.value = true
    }}
    // The dialog is drawn after the content and only reacts to deleteContentDialogVisible. The
    // trash icon in SettingItemSavedContent sets that flag, and onDelete does the actual deletion.
    DeleteContentDialog(deleteContentDialogVisible, onDelete)
    // Receives both push flags. Visibility and the agree value are set together by the push switch
    // row.
    PushDialog(pushDialogVisible, pushDialogAgree)
    // Both toasts are always composed. Only their visibility flags decide which one appears, and
    // the text is read fresh from toastMessage on each recomposition.
    CustomToastSuccess(stringResource(toastMessage.intValue), successToastVisible)
    CustomToastFail(stringResource(toastMessage.intValue), failToastVisible)

    // Logs the screen entry to Crashlytics once per entry into composition. The dispose block does
    // nothing.
    DisposableEffect(Unit) {
        FirebaseCrashlytics.getInstance().log("Enter: SettingScreen")
        onDispose {
        }
    }
}

/**
 * Builds the scrolling settings list. The order of items gives the sections: notifications,
 * storage, service, then the unregister box. Each section gets its own spacer sizes for regular
 * and expanded screens. The caller supplies lazyListState, so the scroll position lives outside
 * this function.
 */
@Composable
fun SettingMenu(
    screenType: ScreenType,
    viewModel: SettingViewModel,
    state: SettingScreenState,
    lazyListState: LazyListState,
    deleteContentDialogVisible: MutableState<Boolean>,
    pushDialogVisible: MutableState<Boolean>,
    pushDialogAgree: MutableState<Boolean>
) {
    // Index 0 is taken as the terms-of-service URL and index 1 as the open-source URL. The
    // setting_url array must hold at least two entries, or this throws.
    val termsOfServiceUrl = stringArrayResource(id = R.array.setting_url)[0]
    val opensourceUrl = stringArrayResource(id = R.array.setting_url)[1]
    // Only the language code of the current default locale is passed on, for example "en" rather
    // than a full tag such as "en-US".
    val language = Locale.getDefault().language

    // The gradient fills the whole list behind the items. The side padding that follows is 20dp on
    // regular screens and 36dp on expanded ones.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFF3257C6),
                        Color(0xFF1D1D6B)
                    )
                )
            )
            .run {
                // Each when over ScreenType names four values and has no else branch. If a new
                // ScreenType value is added, these expressions stop compiling until every one is
                // extended.
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
                        padding(horizontal = 20.dp, vertical = 0.dp)
                    }
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
                        padding(horizontal = 36.dp, vertical = 0.dp)
                    }
                }
            },
        state = lazyListState
    ) {
        // Wrapped in lazy so the package info is read only when SettingMenuSettingsBox asks for
        // version.value. The result is then cached for this composition pass. A null versionName
        // falls back to "unknown".
        val version = lazy {
            SSShared.appctx.getPackageInfo().versionName ?: "unknown"
        }
        // Each helper returns a function that is invoked with the item scope ("this"), so the
        // spacer is sized inside that list item.
        item {
            SettingMenuTopSpace(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 24.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 36.dp
                }
            )(this)
        }
        item {
            SettingMenuNotificationSubtitle(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 14.sp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 21.sp
                }
            )(this)
        }
        item {
            SettingMenuSubtitleBottomSpace(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
                }
            )(this)
        }
        // Both push dialog flags are passed down so the push switch inside this box can open the
        // dialog owned by SettingScreen.
        item {
            SettingMenuPushRoundedBox(
                screenType = screenType,
                locale = language,
                viewModel = viewModel,
                state = state,
                pushDialogVisible = pushDialogVisible,
                pushDialogAgree = pushDialogAgree
            )(this)
        }
        item {
            SettingMenuSubtitleTopSpace(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 20.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 20.dp
                }
            )(this)
        }
        item {
            SettingMenuStorageSubtitle(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 14.sp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 21.sp
                }
            )(this)
        }
        item {
            SettingMenuSubtitleBottomSpaceAfterText(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
                }
            )(this)
        }
        item {
            // Receives the delete dialog flag, so the trash button in the saved-content row can
            // open the dialog that SettingScreen draws.
            SettingMenuRoundedBoxContent(screenType, state, deleteContentDialogVisible)(this)
        }
        item {
            SettingMenuSpaceArea(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 20.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 20.dp
                }
            )(this)
        }
        item {
            SettingMenuServiceSubtitle(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 14.sp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 21.sp
                }
            )(this)
        }
        item {
            SettingMenuServiceSubtitleSpace(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
                }
            )(this)
        }
        // Receives the lazy version holder itself, not its value, so the package lookup happens
        // only if this box reads it.
        item {
            SettingMenuSettingsBox(screenType, viewModel, termsOfServiceUrl, opensourceUrl, version)(this)
        }
        item {
            SettingMenuSubtitleBottomSpace(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
                }
            )(this)
        }
        // The unregister box gets only the screen type and view model, so any action it takes goes
        // through the view model rather than the local flags.
        item {
            SettingMenuUnregisterBox(
                screenType = screenType,
                viewModel = viewModel
            )(this)
        }
        item {
            SettingMenuBottomSpace(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 28.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 42.dp
                }
            )(this)
        }
    }
}

/**
 * One settings row with a title, a switch, and an optional description line under them. Toggling
 * the switch updates the shared state and then sends the new value to the view model, based on
 * switchItemType. The two dialog flags are only used when the type is PUSH.
 */
@Composable
fun SettingItemSwitch(
    screenType: ScreenType,
    viewModel: SettingViewModel,
    switchItemType: SwitchItemType,
    switch: MutableState<Boolean>,
    title: String = "",
    description: String = "",
    pushDialogVisible: MutableState<Boolean> = mutableStateOf(false),
    pushDialogAgree: MutableState<Boolean> = mutableStateOf(true),
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .run {
                // Row height depends on whether there is a description. For example, a regular
                // screen with a description gets 98dp, and one without gets 56dp. On expanded
                // screens the same cases get 145dp and 84dp.
                if (description.isEmpty()) {
                    when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> height(56.dp)
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> height(84.dp)
                    }
                } else {
                    when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> height(98.dp)
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> height(145.dp)
                    }
                }
            }
            .run {
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
                        padding(horizontal = 20.dp, vertical = 0.dp)
                    }
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
                        padding(horizontal = 30.dp, vertical = 0.dp)
                    }
                }
            },
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                text = title,
                color = Color(0xFFFAFAFA),
                fontSize = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 17.sp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 24.sp
                }
            )
            // The switch shows switch.value, so it changes only when the callback below writes to
            // it. The caller owns that state and keeps it in sync.
            Switch(
                checked = switch.value,
                onCheckedChange = remember(viewModel, switchItemType, switch, pushDialogVisible, pushDialogAgree) {
                    {
                        // The click sound plays on every toggle, before any setting changes, so
                        // turning the sound setting off still gives this one last sound.
                        viewModel.playSoundPool(R.raw.button_01)
                        // The new value is written first, so each branch below reads the updated
                        // value from switch.value.
                        switch.value = it
                        // SOUNDPOOL, MEDIAPLAYER and PUSH each go to their own view model update.
                        // Any other type only flips the local state.
                        if (switchItemType == SwitchItemType.SOUNDPOOL) {
                            viewModel.updateSoundPoolEnable(switch.value)
                        } else if (switchItemType == SwitchItemType.MEDIAPLAYER) {
                            viewModel.updateMediaPlayerEnable(switch.value)
                        } else if (switchItemType == SwitchItemType.PUSH) {
                            // For PUSH, the dialog opens and gets the new value as its agree flag.
                            // For example, switching push off sets pushDialogAgree to false before
                            // updatePushEnable(false) runs.
                            pushDialogVisible.value = true
                            pushDialogAgree.value = switch.value
                            viewModel.updatePushEnable(switch.value)
                        }
                    }
                },
                modifier = Modifier
                    .run {
                        when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> size(width = 56.dp, height = 32.dp)
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> size(width = 84.dp, height = 48.dp)
                        }
                    },
                enabled = true,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color(0xFFFFFFFF),
                    checkedTrackColor = Color(0xFFFFD900),
                    uncheckedThumbColor = Color(0xFFFFFFFF),
                    uncheckedTrackColor = Color(0xFFBBBBBB)
                )
            )
        }
        // An empty description, such as the default "", draws no second line, which matches the
        // shorter height chosen above.
        if (description.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = if (screenType == ScreenType.REGULAR_LANDSCAPE || screenType == ScreenType.REGULAR_PORTRAIT) {
                    // Regular screens keep the description's line breaks.
                    description
                } else {
                    // Expanded screens swap each "\n" for a space, so "a\nb" becomes "a b" and
                    // flows across the wider row.
                    description.replace("\n", " ")
                },
                color = Color(0x6EEDEDED),
                fontSize = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 14.sp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 21.sp
                }
            )
        }
    }
}

/**
 * Storage row showing the downloaded content size, a description, and a trash button. The button
 * only opens the delete dialog. The deletion itself happens in SettingScreen's onDelete after the
 * dialog confirms.
 */
@Composable
fun SettingItemSavedContent(
    screenType: ScreenType,
    downloadSize: MutableState<Float>,
    deleteContentDialogVisible: MutableState<Boolean>,
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .run {
                // Fixed height of 106dp on regular screens and 130dp on expanded ones, whatever
                // the length of the description.
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> height(106.dp)
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> height(130.dp)
                }
            }
            .run {
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
                        padding(horizontal = 20.dp, vertical = 0.dp)
                    }
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
                        padding(horizontal = 30.dp, vertical = 0.dp)
                    }
                }
            },
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                text = stringResource(id = R.string.setting_saved_content),
                color = Color(0xFFFAFAFA),
                fontSize = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 17.sp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 24.sp
                }
            )
            // downloadSize.value is passed as a Float format argument. The string resource decides
            // how many digits appear and which unit is shown.
            Text(
                modifier = Modifier
                    .wrapContentSize(),
                text = stringResource(id = R.string.setting_saved_content_size, downloadSize.value),
                color = Color(0xFFFAFAFA),
                fontSize = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 17.sp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 24.sp
                }
            )
        }
        // Gap between the size line and the description: 12dp regular, 18dp expanded.
        SpaceArea(
            height = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 12.dp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 18.dp
            }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                text = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
                        stringResource(id = R.string.setting_saved_content_description)
                    }
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
                        // Line breaks in the string are replaced with spaces, as in the switch row.
                        stringResource(id = R.string.setting_saved_content_description).replace("\n", " ")
                    }
                },
                color = Color(0x6EEDEDED),
                fontSize = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 14.sp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 21.sp
                }
            )
            // The same interaction source feeds both the press state and the clickable modifier
            // below. That is what lets isPressed follow touches on this image.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // Read as a delegate, so any change in the press state recomposes the image with the
            // other drawable.
            val isPressed by interactionSource.collectIsPressedAsState()
            // With indication set to null there is no ripple. Swapping to the _enabled drawable
            // while pressed is the only visual press feedback.
            Image(
                painter = rememberAsyncImagePainter(if(isPressed) R.drawable.setting_btn_delete_enabled else R.drawable.setting_btn_delete),
                modifier = Modifier
                    .run {
                        when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> size(36.dp)
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> size(54.dp)
                        }
                    }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick =  remember(deleteContentDialogVisible) {{
                            // Only raises the dialog flag. Nothing is deleted until the dialog's
                            // confirm path runs onDelete.
                            deleteContentDialogVisible.value = true
                        }}
                    ),
                contentDescription = null
            )
        }
    }
}

/**
 * Clickable settings row whose trailing element and click action depend on itemType. IMAGE shows
 * an arrow and opens url. TEXT shows content and does nothing on click. NONE shows nothing and
 * opens the membership profile page.
 */
@Composable
fun SettingItem(
    screenType: ScreenType,
    viewModel: SettingViewModel,
    title: String = "",
    itemType: SettingItemType = SettingItemType.NONE,
    content: String = "",
    url: String = ""
){
    val context = LocalContext.current
    // getActivity may return null, for example when the context is not backed by an activity. The
    // NONE branch checks for that before using it.
    val activity = context.getActivity()

    // Height is 48dp on regular screens and 61dp on expanded ones. The clickable covers the whole
    // padded row, with no ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 48.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 61.dp
                }
            )
            .run {
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
                        padding(horizontal = 20.dp, vertical = 0.dp)
                    }
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
                        padding(horizontal = 30.dp, vertical = 0.dp)
                    }
                }
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(viewModel, itemType, context, url, activity) {{
                    // The click sound plays for every item type, including those whose branch does
                    // nothing.
                    viewModel.playSoundPool(R.raw.button_01)
                    when (itemType) {
                        // NONE opens the membership profile page, but only when an activity was
                        // found. With no activity, the click just plays the sound.
                        SettingItemType.NONE -> {
                            if (activity != null) {
                                MembershipManager.getPinkfongId().showProfilePage(activity, 3)
                            }
                        }
                        // IMAGE rows open their url through openWebPage. The default url is "", so
                        // callers of this type are expected to pass one.
                        SettingItemType.IMAGE -> {
                            openWebPage(context, url)
                        }
                        else -> {
                        }
                    }
                }}
            ),
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            text = title,
            color = Color(0xFFEDEDED),
            fontSize = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 17.sp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 24.sp
            }
        )
        // The trailing element mirrors the click handling: IMAGE draws an arrow icon (28dp or
        // 42dp), TEXT draws content, and any other type leaves the space after the title empty.
        when (itemType) {
            SettingItemType.IMAGE -> {
                Image(
                    painter = rememberAsyncImagePainter(R.drawable.common_btn_arrow),
                    modifier = Modifier
                        .run {
                            when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> size(28.dp)
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> size(42.dp)
                            }
                        },
                    contentDescription = null
                )
            }
            // TEXT rows show content, such as a value passed in by the caller, with no click
            // action of their own.
            SettingItemType.TEXT -> {
                Text(
                    modifier = Modifier
                        .wrapContentSize(),
                    text = content,
                    color = Color(0xFFFAFAFA),
                    fontSize = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 17.sp
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 24.sp
                    }
                )
            }
            else -> {
            }
        }
    }
}
