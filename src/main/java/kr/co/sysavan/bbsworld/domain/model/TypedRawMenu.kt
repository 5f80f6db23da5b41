/*
 * Groups RawMenu entries under a base label in a Compose snapshot list, whose changes are observed
 * by composables reading it.
 */
package kr.co.sysavan.bbsworld.domain.model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class TypedRawMenu(
    val base: String = "UNKNOWN",
    val rawMenus: SnapshotStateList<RawMenu> = mutableStateListOf()
)
