// Stand-in for the maker's sscore library (not served): test mode is on when the system property sscore.testmode is true.
package kr.co.sysavan.sscore

object SSTestMode {
    fun isActivated(): Boolean = System.getProperty("sscore.testmode").toBoolean()
}
