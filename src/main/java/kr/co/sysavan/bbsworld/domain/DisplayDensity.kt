/*
 * Ranks five display density levels with integer values 1 through 5.
 */
package kr.co.sysavan.bbsworld.domain

enum class DisplayDensity(val value: Int) {
    MEDIUM(1),
    HIGH(2),
    XHIGH(3),
    XXHIGH(4),
    XXXHIGH(5);

    companion object {
        fun fromInt(value: Int): DisplayDensity {
            // Unmatched values throw NoSuchElementException.
            return entries.first { it.value == value }
        }
    }
}
