package kr.co.sysavan.sspush

import java.util.Calendar
import org.json.JSONObject

/**
 * One local push: the alarm's request code, when it fires and what the notification shows. It is kept as JSON, in
 * the alarm's intent and in [SSLocalPushPref].
 *
 * @param pictureUri an image for the expanded notification: an absolute path, a file or content URI, or "" for none.
 * @param data handed to the launched app as the extra [SSLocalPushItem.EXTRA_DATA].
 * @param silentMode posts the notification without sound or vibration.
 */
data class SSLocalPushItem(
    val reqcode: Int,
    val firetime: Calendar,
    val msg: String,
    val pictureUri: String = "",
    val title: String = "",
    val data: String = "",
    val silentMode: Boolean = false,
) {
    companion object {
        const val EXTRA_DATA = "sslocalpush_data"

        fun fromJsonObject(json: JSONObject): SSLocalPushItem = SSLocalPushItem(
            reqcode = json.getInt("reqcode"),
            firetime = Calendar.getInstance().apply { timeInMillis = json.getLong("firetime") },
            msg = json.getString("msg"),
            pictureUri = json.optString("pictureUri"),
            title = json.optString("title"),
            data = json.optString("data"),
            silentMode = json.optBoolean("silentMode"),
        )
    }

    fun toJsonObject(): JSONObject = JSONObject()
        .put("reqcode", reqcode)
        .put("firetime", firetime.timeInMillis)
        .put("msg", msg)
        .put("pictureUri", pictureUri)
        .put("title", title)
        .put("data", data)
        .put("silentMode", silentMode)
}
