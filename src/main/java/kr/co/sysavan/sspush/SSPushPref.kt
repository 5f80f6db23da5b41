/*
 * Keeps the push module's settings in one private SharedPreferences file, with typed accessors for
 * strings, ints, longs, floats and booleans. Each setter first reads the current value using a
 * fallback meant to differ from the new one, then writes and returns true only when the stored
 * value changes. Prop holds a key and a KClass and hands get and set to the matching accessor. The
 * vals at the end declare each known setting through prop. The preferences are opened lazily from
 * SSShared.appctx, so that context must be set before the first read or write.
 */
package kr.co.sysavan.sspush

import android.content.Context
import android.content.SharedPreferences
import kr.co.sysavan.sscore.SSShared
import kotlin.reflect.KClass

object SSPushPref {

    private const val PREF_NAME = "kr.co.sysavan.sspush"

    /**
     * Prop chooses the accessor by comparing clasz with each supported Kotlin class, and throws
     * UnsupportedOperationException from both get and set for any other class.
     */
    class Prop<T>(private val key:String, private val clasz:KClass<*>) {
        fun get(defaultValue:T): T {
            return when (clasz) {
                String::class -> {
                    // String settings go through getPref, so a missing key comes back as an empty
                    // string.
                    getPref(key) as T
                }
                Int::class -> {
                    getPrefInt(key, defaultValue as Int) as T
                }
                Boolean::class -> {
                    getPrefBool(key, defaultValue as Boolean) as T
                }
                Float::class -> {
                    getPrefFloat(key, defaultValue as Float) as T
                }
                Long::class -> {
                    getPrefLong(key, defaultValue as Long) as T
                }
                else -> {
                    throw UnsupportedOperationException("Not yet implemented")
                }
            }
        }
        fun set(value:T) : Boolean {
            clasz.isInstance(value)
            return when (clasz) {
                String::class -> {
                    setPref(key, value as String)
                }
                Int::class -> {
                    setPrefInt(key, value as Int)
                }
                Boolean::class -> {
                    setPrefBool(key, value as Boolean)
                }
                Float::class -> {
                    setPrefFloat(key, value as Float)
                }
                Long::class -> {
                    setPrefLong(key, value as Long)
                }
                else -> {
                    throw UnsupportedOperationException("Not yet implemented")
                }
            }
        }
    }

    /**
     * Because T is reified, each setting names its type only once; for example,
     * prop<Long>("last_sync_time") becomes a Prop<Long> bound to Long::class.
     */
    private inline fun <reified T : Any> prop(key: String) = Prop<T>(key, T::class)

    private val prefs: SharedPreferences by lazy {
        SSShared.appctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    // ---- 간단한 저장로직 ----

    @JvmStatic
    @Synchronized
    fun setPref(key: String, value: String): Boolean {
        // Prefixing "NOT" makes the fallback differ from value, so a missing key counts as a
        // change and is written.
        if (prefs.getString(key, "NOT" + value) == value) {
            return false
        }

        // Every accessor is synchronized on this object, so two concurrent setters for the same
        // key cannot both see the old value and both report a change.
        val editor = prefs.edit()
        editor.putString(key, value)
        // apply writes to disk in the background, but the in-memory values update at once, so a
        // get that follows sees the new value.
        editor.apply()
        return true
    }

    @JvmStatic
    @Synchronized
    fun getPref(key: String): String {
        val value = prefs.getString(key, "")
        if (value==null) return ""
        return value
    }

    // ---- 간단한 저장로직 (2) ----

    @Synchronized
    fun getPrefFloat(key: String, dft: Float): Float {
        return prefs.getFloat(key, dft)
    }

    @Synchronized
    fun setPrefFloat(key: String, value: Float): Boolean {
        if (prefs.getFloat(key, value + 1) == value) {
            return false
        }

        val editor = prefs.edit()
        editor.putFloat(key, value)
        editor.apply()
        return true
    }

    @Synchronized
    fun getPrefInt(key: String, dft: Int): Int {
        return prefs.getInt(key, dft)
    }

    @Synchronized
    fun setPrefInt(key: String, value: Int): Boolean {
        // The value + 1 fallback makes a missing key compare unequal; at Int.MAX_VALUE it wraps to
        // Int.MIN_VALUE, which still differs.
        if (prefs.getInt(key, value + 1) == value) {
            return false
        }

        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.apply()
        return true
    }

    @Synchronized
    fun getPrefLong(key: String, dft: Long): Long {
        return prefs.getLong(key, dft)
    }

    @Synchronized
    fun setPrefLong(key: String?, value: Long): Boolean {
        // This uses the same trick as the Int setter, and Long.MAX_VALUE + 1 wraps to
        // Long.MIN_VALUE.
        if (prefs.getLong(key, value + 1) == value) {
            return false
        }

        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.apply()
        return true
    }

    @Synchronized
    fun getPrefBool(key: String, dft: Boolean): Boolean {
        return prefs.getBoolean(key, dft)
    }

    @Synchronized
    fun setPrefBool(key: String, b: Boolean): Boolean {
        // Reading with !b as the fallback makes a missing key look like the opposite of b, so it
        // gets written.
        if (prefs.getBoolean(key, !b) == b) {
            return false
        }

        val editor = prefs.edit()
        editor.putBoolean(key, b)
        editor.apply()
        return true
    }

    // ---- 각종 값 정의 ----
    val pushEnabled          = prop<Boolean>("push_enabled") // Boolean(On/Off)
    val paidUser             = prop<Boolean>("paid_user")// Boolean(유저 결재상태)
    val campaignId           = prop<String>("campaign_id_int") //String
    val lastSyncTime         = prop<Long>("last_sync_time") //Long
    val lastFullSyncTime     = prop<Long>("last_full_sync_time") //Long
    val adAllowed            = prop<Boolean>("is_ad_allowed") //Boolean(광고 노출 허용상태)
    val adAllowedConfirmTimestamp = prop<Long>("ad_allowed_confirm_timestamp") //Long(광고 확인 타임스탬프)
    val pinkfongUserId       = prop<Long>("pinkfong_user_id") //Long
    val membershipRgToken    = prop<String>("membership_rg_token") //String
}
