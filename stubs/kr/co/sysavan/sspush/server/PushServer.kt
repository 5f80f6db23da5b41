// Stand-in for the push server that SSPushConfig names (SSPUSH_PROD_API_URL): on loopback, it takes the devices'
// registrations (SSPushRegisterTask's POST /api/register) and keeps the latest one per token in memory; GET
// /api/register lists them. Run from code with PushServer.start(), or from the command line with main (README.md
// says how).
package kr.co.sysavan.sspush.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class PushServer private constructor(private val http: HttpServer) {

    companion object {
        private val json = Moshi.Builder().build().adapter(Any::class.java)
        private val REQUIRED = listOf("app_id", "push_type", "token")

        /** Starts the server on a loopback port (0: any free one). */
        fun start(port: Int = 0): PushServer =
            PushServer(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)).also { it.http.start() }
    }

    private val registered = LinkedHashMap<String, Map<String, Any?>>()

    /** The latest registration of each token, by token, oldest token first. */
    val registrations: Map<String, Map<String, Any?>>
        get() = synchronized(registered) { LinkedHashMap(registered) }

    /** What SSPushConfig's URL is replaced with (system property `sspush.api.url`). */
    val url get() = "http://${http.address.address.hostAddress}:${http.address.port}"

    fun stop() = http.stop(0)

    init {
        http.createContext("/api/register") { ex ->
            try {
                when (ex.requestMethod) {
                    "POST" -> {
                        @Suppress("UNCHECKED_CAST")
                        val registration = runCatching { json.fromJson(String(ex.requestBody.readBytes())) as Map<String, Any?> }.getOrNull()
                        if (registration == null || REQUIRED.any { (registration[it] as? String).isNullOrEmpty() }) {
                            send(ex, 400, """{"result":"bad registration"}""")
                        } else {
                            val count = synchronized(registered) {
                                registered.remove(registration["token"] as String)
                                registered[registration["token"] as String] = registration
                                registered.size
                            }
                            send(ex, 200, """{"result":"ok","registered":$count}""")
                        }
                    }
                    "GET" -> send(ex, 200, json.toJson(registrations.values.toList()))
                    else -> send(ex, 405, """{"result":"method not allowed"}""")
                }
            } catch (e: Exception) {
                send(ex, 500, """{"result":"error"}""")
            }
        }
    }

    private fun send(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}

/** Command line: starts the server (port from the first argument, else a free one), prints its URL and runs until stopped. */
fun main(args: Array<String>) {
    val server = PushServer.start(args.firstOrNull()?.toInt() ?: 0)
    println("Push server: ${server.url}  (run the app with -Dsspush.api.url=${server.url})")
}
