/*
 * Int/Boolean helpers for flag columns: only positive Ints read as true.
 */
@file:JvmName("DownloadMapperKt")

package kr.co.sysavan.bbsworld.data.database.mapper

fun Int.toBoolean(): Boolean = this > 0

fun Boolean.toInt(): Int = if (this) 1 else 0
