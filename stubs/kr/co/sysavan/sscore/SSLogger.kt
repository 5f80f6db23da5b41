// Stand-in for the maker's sscore library (not served): a tagged logger that writes to the Android log.
package kr.co.sysavan.sscore

import android.util.Log

/** Logs under [tag]; the push package makes its own loggers from it. */
open class SSLogger(private val tag: String = "SSLogger") {
    open fun debug(message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    open fun warning(message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    open fun error(message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
