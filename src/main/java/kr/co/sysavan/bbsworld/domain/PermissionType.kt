/*
 * Five permission types declared as constants carrying no extra values.
 */
package kr.co.sysavan.bbsworld.domain

enum class PermissionType {
    A,
    B,
    C,
    D,
    E
}
