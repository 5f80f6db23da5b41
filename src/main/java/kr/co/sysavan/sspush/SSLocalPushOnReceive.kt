/*
 * Turns a fired local-push alarm into a posted notification. invoke finds the item, deletes it
 * from the store and then calls post, so an item whose post returns early or throws is still gone
 * from the store. post builds the notification from the SSPushExtInfo that SSLocalPush derives
 * from the item, and it fetches any picture on the IO dispatcher through loadPicture. The item's
 * reqcode is both the notification id and the tap intent's request code, so a later item with the
 * same reqcode replaces the earlier notification.
 */
package kr.co.sysavan.sspush

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.SSShared
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The work of [SSLocalPush.onReceive] once an alarm fires, run as a coroutine: the item (from the alarm's intent, or
 * else from the store by the reqcode in the action) leaves the store and its notification is posted on
 * [CHANNEL_ID]; the broadcast is finished in any case.
 */
internal class SSLocalPushOnReceive(
    private val intent: Intent,
    private val pendingResult: BroadcastReceiver.PendingResult,
) : suspend (CoroutineScope) -> Unit {
    companion object {
        /** The notification channel of local pushes. */
        const val CHANNEL_ID = "sslocalpush"

        /** The extra SSLocalPush puts the item's JSON in. */
        private const val INTENT_EXTRA_DATA_KEY = "localpushinfo"
    }

    /**
     * An early return for a missing item still runs the finally block, so pendingResult.finish()
     * is reached on every path.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The JSON extra is tried first. Only when that extra is absent does the action act as
            // a reqcode: action "42" looks up item 42 in the store, and a null or non-numeric
            // action gives null. A malformed JSON extra throws into the catch instead of falling
            // back to the action.
            val item = intent.getStringExtra(INTENT_EXTRA_DATA_KEY)
                ?.let { SSLocalPushItem.fromJsonObject(JSONObject(it)) }
                ?: intent.action?.toIntOrNull()?.let { SSLocalPush.getFromDb(it) }
            if (item == null) {
                SSLocalPush.logger.warning("no local push for ${intent.action}")
                return
            }
            SSLocalPush.removeFromDb(item.reqcode)
            post(SSShared.appctx, item)
        } catch (e: Exception) {
            SSLocalPush.logger.error("local push not posted", e)
        } finally {
            pendingResult.finish()
        }
    }

    private suspend fun post(context: Context, item: SSLocalPushItem) {
        val manager = NotificationManagerCompat.from(context)
        // With notifications disabled, nothing is built and no channel is created.
        if (!manager.areNotificationsEnabled()) {
            SSLocalPush.logger.debug("notifications are off; ${item.reqcode} not shown")
            return
        }
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // This runs on every post. For an existing channel id the system keeps one channel and
        // takes the current app label as its name.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(appName)
                .build()
        )

        val info = SSLocalPush.convertLocalPushItemToSSPushExtInfo(item)
        val config = SSPush.config
        // The small icon falls back in order: the configured circle icon, then the app's icon,
        // then a platform drawable. Resource id 0 counts as unset.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(
                config.iconCircleResValue.takeIf { it != 0 }
                    ?: context.applicationInfo.icon.takeIf { it != 0 }
                    ?: android.R.drawable.ic_popup_reminder
            )
            .setContentTitle(info.title.ifEmpty { appName })
            .setContentText(info.bodyFromPush)
            .setStyle(NotificationCompat.BigTextStyle().bigText(info.bodyFromPush))
            .setSilent(item.silentMode)
            .setAutoCancel(true)
        // A zero color counts as unset and leaves the system's default color.
        if (config.iconCircleColorValue != 0) builder.setColor(config.iconCircleColorValue)

        // With no launch intent, the notification has no tap action. The reqcode as request code
        // keeps different items' PendingIntents apart, and FLAG_UPDATE_CURRENT refreshes the
        // extras of one with the same reqcode.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
            launch.putExtra(SSLocalPushItem.EXTRA_DATA, item.data)
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context, item.reqcode, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        // A loaded picture becomes the large icon, and its big-picture style replaces the big-text
        // style set above. A picture that fails to load leaves the text-only notification.
        if (info.imageUrl.isNotEmpty()) {
            loadPicture(context, info.imageUrl)?.let {
                builder.setLargeIcon(it).setStyle(NotificationCompat.BigPictureStyle().bigPicture(it))
            }
        }

        manager.notify(item.reqcode, builder.build())
    }

    /** The image at [url] (http(s), file or content URI), or null when it cannot be read. */
    private suspend fun loadPicture(context: Context, url: String): Bitmap? = withContext(Dispatchers.IO) {
        // Any exception from parsing, the network or decoding is logged as a warning and becomes
        // null.
        runCatching {
            val uri = Uri.parse(url)
            // Only http and https go through OkHttp. Any other scheme goes to the content
            // resolver.
            if (uri.scheme == "http" || uri.scheme == "https") {
                // decodeStream yields null for a body that is not an image, so that case also ends
                // with no picture.
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
                    .use { response -> response.body?.byteStream()?.use(BitmapFactory::decodeStream) }
            } else {
                context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
            }
        }.onFailure { SSLocalPush.logger.warning("no picture at $url", it) }.getOrNull()
    }
}
