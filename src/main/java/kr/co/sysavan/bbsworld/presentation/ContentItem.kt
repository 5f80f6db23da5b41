/*
 * Holds a numeric id with title and subtitle text.
 */
package kr.co.sysavan.bbsworld.presentation

data class ContentItem(
  val id: Long,
  val title: String,
  val subtitle: String,
)
