/*
 * Holds one game's read-only fields, with nullable previous and next content entries.
 */
package kr.co.sysavan.bbsworld.data.api.entity.game

import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity

/**
 * Being a data class, equality and copy use all eleven fields.
 */
data class GameEntity(
    val id: Int,
    val code: String,
    val isOriginal: Boolean,
    val thumbnail: String,
    val title: String,
    val like: Boolean,
    val languages: List<String>,
    val currentLanguage: String,
    val prevContent: ContentEntity?,
    val nextContent: ContentEntity?,
    val accessScope: String
)
