/*
 * Two environments, production and test, as plain enum constants.
 */
package kr.co.sysavan.bbsworld.domain

enum class Environment {
    PRODUCTION,
    TEST
}
