package kr.co.sysavan.bbsworld.presentation.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity behind this context, found by unwrapping ContextWrappers; null when there is none
 * (an application or service context).
 */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

/** The activity behind this context, as [getActivity] finds it. */
val Context.activity: Activity?
    @JvmName("activity")
    get() = getActivity()
