/*
 * Builds the app's modal Material alert dialogs as composable functions, each driven by a
 * MutableState<Boolean> that the calling screen owns and passes in. A dialog composes only while
 * that state is true. Every button runs the caller's callback first and then sets the state to
 * false, so the dialog is gone on the next recomposition. Each dialog's dismiss request is an
 * empty lambda, so a back press or an outside tap leaves it open and only a button closes it. The
 * three subscription and sign-in prompts also send an exposure event to WebLogger while they are
 * composed, and a click event on confirm, both tagged with the caller's source page.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import java.util.Calendar
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.sscore.SSMarket

/**
 * Shows a service or network error whose text and buttons depend on code. Only codes of 500 or
 * more get an OK button, so for smaller or negative codes the user can leave only through Cancel,
 * which calls onDismissClick. id is read only by the negative-code message.
 */
@Composable
fun ServiceErrorDialog(
    visible: MutableState<Boolean>,
    id: Int,
    code: Int = 0,
    message: String = "",
    onDismissClick: () -> Unit = {},
    onConfirmClick: () -> Unit = {}
) {
    // When visible is false this composes nothing, so the caller shows the dialog by setting
    // visible.value to true and can hide it the same way.
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                if (code >= 500) {
                    // The callback runs while visible is still true. The reset after it wins, so a
                    // callback that sets visible back to true does not keep this dialog open.
                    TextButton(onClick = {
                        onConfirmClick()
                        visible.value = false
                    },
                        interactionSource = remember { MutableInteractionSource() },
                        content = { Text(stringResource(R.string.common_ok)) }
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_cancel)) }
                )
            },
            text = {
                val errorMessage = when {
                    // The branches are tested top to bottom, so a negative code wins over any
                    // message: code -1 shows the service-error string formatted with id, even when
                    // message is non-empty.
                    code < 0 -> stringResource(R.string.common_service_error, id)
                    // Any code of 500 or more shows the fixed server-error string and drops
                    // message: code 503 with message "busy" still shows the resource text.
                    code >= 500 -> stringResource(R.string.common_dialog_server_error_message)
                    // Reached only for codes 0 through 499. Code 0 with the default empty message
                    // shows the network-error string, and code 404 with "Not found" shows "Not
                    // found" as given.
                    message.isEmpty() -> stringResource(R.string.common_network_error)
                    else -> message
                }
                Text(errorMessage)
            }
        )
    }
}

/**
 * Reports a playback failure with a single OK button. The message is formatted from url.value at
 * composition, so changing url while the dialog is shown recomposes the text with the new value.
 */
@Composable
fun PlayerErrorDialog(
    url: MutableState<String>,
    visible: MutableState<Boolean>,
    onConfirmClick: () -> Unit = {}
) {
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            text = { Text(stringResource(R.string.common_video_play_error, url.value)) }
        )
    }
}

@Composable
fun LoginForLikeDialog(
    visible: MutableState<Boolean>,
    sourcePage: MutableState<String>,
    onConfirmClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    // The exposure call sits in the composition body rather than in an effect, so it runs on the
    // first showing and again each time this function recomposes with visible true.
    if (visible.value) {
        // The sourcePage value read here is the same one the confirm click logs, so both events
        // carry the caller's current page.
        WebLogger.exposedPopup("signin_star_popup", sourcePage = sourcePage.value)

        // Confirm logs "signin_star_popup_ok" before calling onConfirmClick. Cancel logs nothing
        // and only calls onDismissClick.
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    WebLogger.clickBtn("signin_star_popup_ok", sourcePage.value)
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_cancel)) }
                )
            },
            text = {
                Text(stringResource(R.string.common_dialog_login_message))
            }
        )
    }
}

/**
 * Same structure and logging as LoginForLikeDialog, but uses the "subscribe_star_popup" keys and
 * the subscription-for-like message.
 */
@Composable
fun SubscriptionForLikeDialog(
    visible: MutableState<Boolean>,
    sourcePage: MutableState<String>,
    onConfirmClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    if (visible.value) {
        // Logged during composition, so it repeats on every recomposition while visible is true.
        WebLogger.exposedPopup("subscribe_star_popup", sourcePage = sourcePage.value)

        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    WebLogger.clickBtn("subscribe_star_popup_ok", sourcePage.value)
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_cancel)) }
                )
            },
            text = {
                Text(stringResource(R.string.common_dialog_subscription_for_like_message))
            }
        )
    }
}

/**
 * Same structure and logging as the subscription-for-like prompt, but uses the
 * "subscribe_download_popup" keys and the download message. Cancel sends no log event.
 */
@Composable
fun SubscriptionForDownloadDialog(
    visible: MutableState<Boolean>,
    sourcePage: MutableState<String>,
    onConfirmClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    if (visible.value) {
        WebLogger.exposedPopup("subscribe_download_popup", sourcePage = sourcePage.value)

        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    WebLogger.clickBtn("subscribe_download_popup_ok", sourcePage.value)
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_cancel)) }
                )
            },
            text = {
                Text(stringResource(R.string.common_dialog_subscription_for_download_message))
            }
        )
    }
}

/**
 * Asks for confirmation before a download, with a title and a message. Both buttons forward to the
 * caller's callbacks and hide the dialog, and no logging happens here.
 */
@Composable
fun DownloadAlertDialog(
    visible: MutableState<Boolean>,
    onConfirmClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_cancel)) }
                )
            },
            title = { Text(stringResource(R.string.common_dialog_download_alert_title)) },
            text = { Text(stringResource(R.string.common_dialog_download_alert_message)) }
        )
    }
}

/**
 * Confirms cancelling a download. It has no title, only a message and OK and Cancel buttons that
 * forward to the callbacks.
 */
@Composable
fun DownloadCancelAlertDialog(
    visible: MutableState<Boolean>,
    onConfirmClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_cancel)) }
                )
            },
            text = { Text(stringResource(R.string.common_dialog_download_cancel_alert_message)) }
        )
    }
}

/**
 * Offers a retry after a download problem, with a title and a message. The decision to retry
 * belongs to the caller's onConfirmClick.
 */
@Composable
fun DownloadRetryDialog(
    visible: MutableState<Boolean>,
    onConfirmClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_cancel)) }
                )
            },
            title = { Text(stringResource(R.string.common_dialog_download_retry_title)) },
            text = { Text(stringResource(R.string.common_dialog_download_retry_message)) }
        )
    }
}

/**
 * Confirms sign-out. This dialog only forwards the choice, and the caller's onConfirmClick does
 * any sign-out work.
 */
@Composable
fun SignOutDialog(
    visible: MutableState<Boolean>,
    onConfirmClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_cancel)) }
                )
            },
            text = {
                Text(stringResource(R.string.common_dialog_logout_message))
            }
        )
    }
}

/**
 * Confirms deleting downloaded content, with a title and a message. The deletion itself is left to
 * onConfirmClick.
 */
@Composable
fun DeleteContentDialog(
    visible: MutableState<Boolean>,
    onConfirmClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_cancel)) }
                )
            },
            title = { Text(stringResource(R.string.common_dialog_delete_download_title)) },
            text = { Text(stringResource(R.string.common_dialog_delete_download_message)) }
        )
    }
}

/**
 * Asks the user for a review, but its behaviour depends on SSMarket.myMarket, which is read at
 * each composition.
 */
@Composable
fun RequestReviewDialog(
    visible: MutableState<Boolean>,
    onConfirmClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    // Only the Amazon market shows the dialog; other markets go straight to the confirm action.
    if (SSMarket.myMarket == SSMarket.MARKET.AMAZON) {
        // Inside the SSMarket.MARKET.AMAZON branch, visible false composes nothing and calls no
        // callback.
        if (visible.value) {
            AlertDialog(
                onDismissRequest = { },
                confirmButton = {
                    TextButton(
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = {
                            onConfirmClick()
                            visible.value = false
                        },
                        content = { Text(stringResource(R.string.common_ok)) }
                    )
                },
                dismissButton = {
                    TextButton(
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = {
                            onDismissClick()
                            visible.value = false
                        },
                        content = { Text(stringResource(R.string.common_cancel)) }
                    )
                },
                text = {
                    Text(stringResource(R.string.common_dialog_request_review_message))
                }
            )
        }
    } else {
        // This call runs during composition, whatever visible holds, and again on each
        // recomposition of this function. visible is left unchanged, so a caller that expects a
        // single call must guard inside onConfirmClick.
        onConfirmClick()
    }
}

/**
 * Reports the result of a push-notification choice, titled with today's date and with one OK
 * button. The agree state selects the agree or disagree message.
 */
@Composable
fun PushDialog(
    visible: MutableState<Boolean>,
    agree: MutableState<Boolean>,
    onConfirmClick: () -> Unit = {}
) {
    // The date is computed on every composition, even while the dialog is hidden, and reflects the
    // device's default time zone and locale calendar.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()
    // Calendar.MONTH is zero-based, hence the +1, so month index 2 prints as 3. The fields are not
    // zero-padded, so a month 3, day 5 date prints its month and day as "3.5".
    val today = "${calendar.get(Calendar.YEAR)}." +
            "${calendar.get(Calendar.MONTH) + 1}." +
            "${calendar.get(Calendar.DAY_OF_MONTH)}"

    // Both strings are resolved before the visibility check, so flipping agree while the dialog is
    // open recomposes it with the other message.
    val message = if (agree.value) {
        stringResource(R.string.common_dialog_push_agree_message)
    } else {
        stringResource(R.string.common_dialog_push_disagree_message)
    }

    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() },
                    content = { Text(stringResource(R.string.common_ok)) }
                )
            },
            title = { Text(today) },
            text = { Text(message) }
        )
    }
}

/**
 * A general one-button dialog built from caller-supplied strings and colors. The confirmText
 * default calls stringResource, which is allowed because defaults of a composable are evaluated in
 * composable context. Color.Unspecified makes Text fall back to the theme's content color.
 */
@Composable
fun SingleButtonDialog(
    visible: MutableState<Boolean>,
    title: String,
    titleColor: Color = Color.Unspecified,
    text: String = "",
    textColor: Color = Color.Unspecified,
    confirmText: String = stringResource(R.string.common_ok),
    confirmTextColor: Color = Color(0xFF003C7D),
    onConfirmClick: () -> Unit = {}
) {
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // Built with the trailing content lambda instead of a content argument, so the
                    // caller's confirmTextColor overrides the button's default text color.
                    Text(confirmText, color = confirmTextColor)
                }
            },
            title = { Text(title, color = titleColor) },
            text = {
                if (text.isNotEmpty()) {
                    // An empty text composes nothing inside the text slot. The title is always
                    // composed, even when the caller passes an empty string.
                    Text(text, color = textColor)
                }
            },
        )
    }
}

/**
 * Two-button version of SingleButtonDialog. The confirm action maps to onConfirmClick and the
 * dismiss button maps to onCancelClick, and both buttons hide the dialog after their callback.
 */
@Composable
fun DoubleButtonDialog(
    visible: MutableState<Boolean>,
    title: String,
    titleColor: Color = Color.Unspecified,
    text: String = "",
    textColor: Color = Color.Unspecified,
    confirmText: String = stringResource(R.string.common_ok),
    confirmTextColor: Color = Color(0xFF003C7D),
    onConfirmClick: () -> Unit = {},
    cancelText: String = stringResource(R.string.common_cancel),
    cancelTextColor: Color = Color(0xFF003C7D),
    onCancelClick: () -> Unit = {}
) {
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    Text(confirmText, color = confirmTextColor)
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    onCancelClick()
                    visible.value = false
                },
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // The cancel label and color default to the shared cancel string and the same
                    // fixed color as the confirm button, so both buttons look alike unless the
                    // caller overrides them.
                    Text(cancelText, color = cancelTextColor)
                }
            },
            title = { Text(title, color = titleColor) },
            text = {
                if (text.isNotEmpty()) {
                    // As in SingleButtonDialog, an empty text leaves the body blank while the
                    // title still shows.
                    Text(text, color = textColor)
                }
            }
        )
    }
}
