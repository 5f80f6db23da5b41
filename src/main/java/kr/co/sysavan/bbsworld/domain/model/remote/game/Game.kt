/*
 * Immutable data class that holds scalar fields, a language list alongside a separate
 * current-language string, and two Content values; instances compare by value.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.game

import kr.co.sysavan.bbsworld.domain.model.remote.common.Content

data class Game(
    val id: Int,
    val code: String,
    val isOriginal: Boolean,
    val thumbnail: String,
    val title: String,
    val like: Boolean,
    val languages: List<String>,
    val currentLanguage: String,
    val prevContent: Content,
    val nextContent: Content,
    val accessScope: String
)
