package kr.co.sysavan.sspush

import android.content.Context
import android.content.SharedPreferences
import kr.co.sysavan.sscore.SSShared

/**
 * The store of reserved local pushes: one entry per item, its reqcode as the key and its JSON as the value. It holds
 * nothing else, since [SSLocalPush.getReservedLocalPushes] reads every entry as an item.
 */
internal class SSLocalPushPref : SharedPreferences by SSShared.appctx.getSharedPreferences(
    "kr.co.sysavan.sspush.localpush", Context.MODE_PRIVATE
)
