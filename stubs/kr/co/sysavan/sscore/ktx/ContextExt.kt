// Stand-in for the maker's sscore library (not served): Context extensions (package kr.co.sysavan.sscore.ktx).
package kr.co.sysavan.sscore.ktx

import android.content.Context
import android.content.pm.PackageInfo

/** This app's own package information (version name and code). */
fun Context.getPackageInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)
