/*
 * Four layout types: data error, empty, login, and subscription.
 */
package kr.co.sysavan.bbsworld.domain

enum class LayoutType {
    DATA_ERROR,
    EMPTY,
    LOGIN,
    SUBSCRIPTION
}
