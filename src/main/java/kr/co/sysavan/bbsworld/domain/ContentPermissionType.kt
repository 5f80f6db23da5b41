/*
 * Three content permission values: all, subscriber, or non-subscriber.
 */
package kr.co.sysavan.bbsworld.domain

enum class ContentPermissionType {
    ALL,
    SUBSCRIBER,
    NON_SUBSCRIBER
}
