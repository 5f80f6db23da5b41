// Stand-in for the maker's sscore library (not served): test mode is on when the system property sscore.testmode is true.
package kr.co.sysavan.sscore

object SSTestMode {
    /** The app reads this both as a function and as a property; both give the same answer. */
    fun isActivated(): Boolean = System.getProperty("sscore.testmode").toBoolean()

    /** Property form of [isActivated]. */
    val isActivated: Boolean
        @JvmName("isActivatedProperty") get() = isActivated()
}
