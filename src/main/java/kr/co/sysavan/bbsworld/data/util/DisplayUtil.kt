/*
 * Turns the screen's dpi into a density level or resolution code, using the same four thresholds
 * for both, so one dpi always gives matching tiers.
 */
package kr.co.sysavan.bbsworld.data.util

import android.content.Context

import kr.co.sysavan.bbsworld.domain.DisplayDensity
import kr.co.sysavan.bbsworld.domain.DisplayResolution

object DisplayUtil {

    fun getDensity(context: Context): Int {
        // Checks run highest first, so 400 dpi fails >480 but passes >320, giving XXHIGH (4); 160
        // or below gives MEDIUM.
        return context.resources.displayMetrics.densityDpi.let {
            when {
                it > 480 -> DisplayDensity.XXXHIGH
                it > 320 -> DisplayDensity.XXHIGH
                it > 240 -> DisplayDensity.XHIGH
                it > 160 -> DisplayDensity.HIGH
                else -> DisplayDensity.MEDIUM
            }.value
        }
    }

    fun getResolution(context: Context): String {
        return context.resources.displayMetrics.densityDpi.let {
            when {
                it > 480 -> DisplayResolution.XXXHIGH
                it > 320 -> DisplayResolution.XXHIGH
                it > 240 -> DisplayResolution.XHIGH
                it > 160 -> DisplayResolution.HIGH
                else -> DisplayResolution.MEDIUM
            }.value
        }
    }
}
