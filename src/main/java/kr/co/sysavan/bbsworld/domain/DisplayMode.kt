package kr.co.sysavan.bbsworld.domain

enum class DisplayMode {
    LIVE,
    TEST,
    NONE
}
