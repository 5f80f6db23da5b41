/*
 * Carries game parameters under upper-case keys, read and written by Moshi's generated adapter and
 * passable in a Parcel; five fields have defaults, the other eight must be given.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
class GameData(
    val GAMETYPE: String = "",
    val GAMETOPIC: String = "",
    val GAMERESOURCEKEY: String = "",
    val TESTMODE: Boolean = true,
    val IMAGEINDEX: Int,
    val UIACTION: Int = 0,
    val APP_VERSION: String,
    val COUNTRY: String,
    val SUBSCRIBED: Int,
    val SIGNIN: String,
    val RAW_ID: String,
    val DEVICE: String,
    val DEVICE_ID: String,
) : Parcelable
