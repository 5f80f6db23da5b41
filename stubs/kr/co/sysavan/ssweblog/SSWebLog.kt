// Stand-in for the maker's ssweblog library (not served): the web event log. Nothing leaves the device: the events are
// kept in memory, in order, and can be read back.
package kr.co.sysavan.ssweblog

import java.util.concurrent.CopyOnWriteArrayList

object SSWebLog {
    /** One logged event. */
    data class Event(val name: String, val params: Map<String, Any>)

    private val logged = CopyOnWriteArrayList<Event>()

    /** Every event logged so far, oldest first. */
    val events: List<Event>
        get() = logged.toList()

    /** Logs [name] with [params]; safe from any thread. */
    fun logEvent(name: String, params: Map<String, Any>) {
        logged += Event(name, params.toMap())
    }
}
