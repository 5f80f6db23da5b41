package kr.co.sysavan.sspush

/** A push service (FCM) that gets a device token and registers it with the push server. */
internal interface ISSPushClient {
    /** Starts the client; it fetches its token and registers it when it has one. */
    fun initializeSSPushClient(conf: SSPushConfig?)

    /**
     * Registers the stored token with the push server.
     *
     * @param updateSessionTime also reports this moment as the app's last session.
     * @param force sends even when the server already has the same registration.
     */
    fun registerToSSPushServer(updateSessionTime: Boolean, force: Boolean)
}
