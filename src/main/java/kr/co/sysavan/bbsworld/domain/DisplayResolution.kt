/*
 * Pairs five density levels with string codes; fromString looks a code up.
 */
package kr.co.sysavan.bbsworld.domain

enum class DisplayResolution(val value: String) {
    MEDIUM("P33"),
    HIGH("P40"),
    XHIGH("P60"),
    XXHIGH("P66"),
    XXXHIGH("P80");

    companion object {
        fun fromString(value: String): DisplayResolution {
            // Throws if no code matches exactly.
            return entries.first { it.value == value }
        }
    }
}
