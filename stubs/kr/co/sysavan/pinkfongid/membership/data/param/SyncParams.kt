// Stand-in for the maker's sign-in SDK (not served): what MembershipManager.sync is asked, and what it answers.
package kr.co.sysavan.pinkfongid.membership.data.param

/** The answer of a sync. */
class SyncResult(val isSignedIn: Boolean, val isSubscribed: Boolean)

class SyncParams private constructor(internal val callback: (SyncResult) -> Unit) {
    class Builder {
        private var callback: (SyncResult) -> Unit = {}

        /** Called with the answer of the sync. */
        fun setCallback(callback: (SyncResult) -> Unit): Builder = apply { this.callback = callback }

        fun build(): SyncParams = SyncParams(callback)
    }
}
