/*
 * Schedules local notifications with AlarmManager and keeps a copy of each reserved item in shared
 * preferences. Each copy is stored under its request code as a string, with the item's JSON as the
 * value. reserveLocalPush stores the item and sets a wake-up alarm whose broadcast comes back to
 * this receiver. cancelLocalPush rebuilds a PendingIntent with the same request code and action,
 * cancels the alarm with it and drops the stored copy. onReceive passes the delivered intent to
 * SSLocalPushOnReceive on the shared application scope. The deprecated register, unregister and
 * getRegistered methods forward to the newer ones.
 */
package kr.co.sysavan.sspush

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.launch
import kr.co.sysavan.sscore.SSCoreUtils
import kr.co.sysavan.sscore.SSLogger
import kr.co.sysavan.sscore.SSShared
import org.json.JSONObject

class SSLocalPush : BroadcastReceiver() {
    companion object {
        internal val logger: SSLogger by lazy { SSLocalPushLogger() }

        private const val INTENT_EXTRA_DATA_KEY = "localpushinfo"


        /**
         * Maps each request-code string to the JSON of its item, so reserving a second item with
         * the same reqcode overwrites the first entry.
         */
        private val pref: SharedPreferences by lazy {
            SSLocalPushPref()
        }


        internal fun addToDb(item: SSLocalPushItem) {
            pref.edit {
                putString(item.reqcode.toString(), item.toJsonObject().toString())
            }
        }

        internal fun removeFromDb(reqCode: Int) {
            pref.edit {
                remove(reqCode.toString())
            }
        }

        internal fun getFromDb(reqCode: Int): SSLocalPushItem? {
            // A code with no stored entry returns null without touching the logger.
            val itemData = pref.getString(reqCode.toString(), null) ?: return null
            return itemData.runCatching {
                SSLocalPushItem.fromJsonObject(JSONObject(this))
            }.onFailure {
                logger.error("getFromDb parsing error")
                removeFromDb(reqCode)
            }.getOrNull()
        }

        /**
         * 절대 경로로 지정된 이미지는 file URI로 변환한다.
         */
        internal fun convertLocalPushItemToSSPushExtInfo(item: SSLocalPushItem): SSPushExtInfo {
            val title = item.title
            val body = item.msg
            val imageUrl = when {
                item.pictureUri.isBlank() -> ""
                // An absolute path such as "/sdcard/a.png" becomes a file URI
                // ("file:/sdcard/a.png"), while values that don't start with "/" pass through
                // unchanged.
                item.pictureUri.startsWith("/") -> {
                    File(item.pictureUri).toURI().toString()
                }

                else -> item.pictureUri
            }
            return SSPushExtInfo(
                imageUrl = imageUrl,
                title = title,
                bodyFromPush = body
            )
        }

        @Deprecated("use getReservedLocalPushes()")
        @JvmStatic
        fun getRegisteredLocalPushes(): List<SSLocalPushItem> {
            return getReservedLocalPushes()
        }

        /**
         * 예약된 LocalPush를 획득한다.
         */
        fun getReservedLocalPushes(): List<SSLocalPushItem> {
            val resultList = arrayListOf<SSLocalPushItem>()

            val allPushData = pref.all
            for (valueItem in allPushData.values) {
                // Each value is cast to String and parsed on its own, so a non-string or malformed
                // entry is logged and skipped instead of failing the whole list. The result
                // follows map iteration order, not fire time.
                valueItem.runCatching {
                    SSLocalPushItem.fromJsonObject(JSONObject(this as String))
                }.onFailure {
                    logger.warning("..", it)
                }.getOrNull()?.let {
                    resultList += it
                }
            }

            return resultList.toList()
        }

        @Deprecated("use reserveLocalPush()")
        @JvmStatic
        fun registerLocalPush(item: SSLocalPushItem) {
            reserveLocalPush(item)
        }

        @Deprecated("use reserveLocalPush()")
        @JvmStatic
        fun registerLocalPush(
            reqCode: Int,
            fireTime: Calendar,
            msg: String,
            data: String = "",
            silentMode: Boolean = false,
        ) {
            reserveLocalPush(
                SSLocalPushItem(
                    reqcode = reqCode,
                    firetime = fireTime,
                    msg = msg,
                    data = data,
                    silentMode = silentMode
                )
            )
        }

        /**
         * 새로운 LocalPush를 예약한다.
         */
        fun reserveLocalPush(item: SSLocalPushItem) {
            val context = SSShared.appctx

            val alarmIntent = Intent(context, SSLocalPush::class.java)
            alarmIntent.putExtra(
                INTENT_EXTRA_DATA_KEY,
                item.toJsonObject().toString()
            )
            // The action is the request code, so intents for different codes are not equal under
            // Intent matching; cancelLocalPush sets the same action to find this alarm.
            alarmIntent.action = item.reqcode.toString()

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // code and action, so reserving again delivers the newest item JSON. FLAG_IMMUTABLE
            // keeps the intent from being changed by the receiving side.
            val flagUpdateCurrent = PendingIntent.FLAG_UPDATE_CURRENT
            val flagImmutable = PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getBroadcast(
                context, item.reqcode, alarmIntent,
                flagUpdateCurrent or flagImmutable
            )

            addToDb(item)
            val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)!!
            // From Android 12 (S) on, exact alarms need SCHEDULE_EXACT_ALARM. Without that
            // permission an inexact alarm is set, and the system may deliver it later than
            // firetime. Both calls can fire while the device idles.
            val canScheduleExactAlarms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SSCoreUtils.hasPermission(Manifest.permission.SCHEDULE_EXACT_ALARM)
            } else true
                if (canScheduleExactAlarms) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, item.firetime.timeInMillis, pendingIntent
                    )
                } else {
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, item.firetime.timeInMillis, pendingIntent
                    )
                }
        }

        /**
         * 예약된 LocalPush를 취소한다.
         */
        fun cancelLocalPush(item: SSLocalPushItem) {
            item.reqcode.let {
                cancelLocalPush(it)
            }
        }

        @Deprecated("use cancelLocalPush()")
        @JvmStatic
        fun unregisterLocalPush(reqCode: Int) {
            cancelLocalPush(reqCode)
        }

        /**
         * 예약된 LocalPush를 취소한다.
         */
        fun cancelLocalPush(reqCode: Int) {
            val context = SSShared.appctx

            // An unknown reqCode does nothing; the alarm and the stored entry are only touched
            // when a stored item exists.
            val item = getFromDb(reqCode)
            if (item != null) {
                val alarmIntent = Intent(context, SSLocalPush::class.java)
                alarmIntent.action = reqCode.toString()

                val flagImmutable = PendingIntent.FLAG_IMMUTABLE
                // This intent carries no extras, but PendingIntent matching ignores extras, so the
                // request code plus action still identify the alarm set by reserveLocalPush.
                val pendingIntent = PendingIntent.getBroadcast(
                    context, reqCode, alarmIntent,
                    flagImmutable
                )

                val alarmManager =
                    ContextCompat.getSystemService(context, AlarmManager::class.java)!!
                alarmManager.cancel(pendingIntent)
                removeFromDb(reqCode)
            }
        }

        fun cancelAllLocalPushes() {
            // Loops over the list already copied out of preferences, so the removals done by
            // cancelLocalPush don't disturb the iteration.
            getReservedLocalPushes().forEach {
                cancelLocalPush(it)
            }
        }

        @Deprecated("use reserveLocalPush()")
        @JvmStatic
        fun registerLocalPush(reqCode: Int, fireTime: Calendar, msg: String) {
            registerLocalPush(reqCode, fireTime, msg, "", false)
        }

        @Deprecated("use reserveLocalPush()")
        @JvmStatic
        fun registerLocalPush(reqCode: Int, fireTime: Calendar, msg: String, data: String) {
            registerLocalPush(reqCode, fireTime, msg, data, false)
        }
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        // goAsync keeps the broadcast alive after onReceive returns. The pending result is handed
        // to the launched block so the broadcast can be finished after the asynchronous work.
        val pendingResult = goAsync()
        val onReceivePushResult = SSLocalPushOnReceive(intent, pendingResult)

        SSShared.applicationScope.launch(block = onReceivePushResult)
    }
}
