// Stand-in for the maker's content API server (APIService): serves every endpoint under /api/v1/ on
// loopback from content.json beside this file, and the placeholder files under files/ that the data names. Likes,
// play history and subscribers are kept in memory. Run from code with ContentServer.start(), or from the command
// line with main (README.md says how).
package kr.co.sysavan.bbsworld.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

private typealias Item = Map<String, Any?>

class ContentServer private constructor(private val http: HttpServer) {

    private class Status(val code: Int) : Exception()

    companion object {
        private const val HOME = "kr/co/sysavan/bbsworld/server/"
        private const val FREE_MEMBER_LIKE_MAX = 6
        private val CONTENT_KEYS = listOf("id", "type", "category", "sticker", "thumbnail", "title", "isOriginal", "accessScope", "duration")
        private val COOKIES = mapOf("CloudFront-Key-Pair-Id" to "local", "CloudFront-Signature" to "local", "CloudFront-Policy" to "local")
        private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

        /** Starts the server on a loopback port (0: any free one). */
        fun start(port: Int = 0): ContentServer =
            ContentServer(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)).also { it.http.start() }

        private fun resource(name: String) = ContentServer::class.java.classLoader!!.getResourceAsStream(HOME + name)?.use { it.readBytes() }

        // Moshi reads every number as a Double; whole ones become Longs so that ids print as ids.
        private fun whole(v: Any?): Any? = when (v) {
            is Double -> if (v == Math.rint(v) && Math.abs(v) < 1e15) v.toLong() else v
            is List<*> -> v.map(::whole)
            is Map<*, *> -> v.mapValues { whole(it.value) }
            else -> v
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val data = whole(json.fromJson(String(resource("content.json")!!))) as Item
    @Suppress("UNCHECKED_CAST")
    private fun Item.list(key: String) = (this[key] as List<Item>?).orEmpty()
    private fun Item.id() = (this["id"] as Number).toInt()
    private fun Item.ids(key: String) = (this[key] as List<*>?).orEmpty().map { (it as Number).toInt() }
    private val contents = data.list("contents").associateBy { it.id() }
    private val groups = data.list("contentGroups").associateBy { it.id() }
    private val recommended = data.list("homeContainers").first { it["viewType"] == "RECOMMEND_CONTENT_LIST" }.id()

    /** Access tokens (without "Bearer ") of subscribers; a signed-in token is a free member unless added here. */
    val subscribers: MutableSet<String> = mutableSetOf()
    private val likes = HashMap<String, LinkedHashSet<String>>()
    private val histories = HashMap<String, MutableList<Int>>()

    val origin get() = "http://${http.address.address.hostAddress}:${http.address.port}/"
    val baseUrl get() = origin + "api/v1/"

    fun stop() = http.stop(0)

    init {
        http.createContext("/") { ex ->
            try {
                val path = ex.requestURI.path
                if (path.startsWith("/files/") && !path.contains("..")) {
                    val bytes = resource(path.removePrefix("/")) ?: throw Status(404)
                    send(ex, 200, bytes, if (path.endsWith(".png")) "image/png" else if (path.endsWith(".mp4")) "video/mp4" else "application/json")
                } else if (path.startsWith("/api/v1/")) {
                    val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
                        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
                    }
                    val user = ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ").trim()
                    val answer = synchronized(this) { api(ex.requestMethod, path.removePrefix("/api/v1/").split("/"), query, user) }
                    send(ex, 200, if (answer == Unit) ByteArray(0) else json.toJson(absolute(answer)).toByteArray(), "application/json")
                } else throw Status(404)
            } catch (e: Status) {
                send(ex, e.code, """{"code":${e.code}}""".toByteArray(), "application/json")
            } catch (e: Exception) {
                send(ex, 500, """{"code":500}""".toByteArray(), "application/json")
            }
        }
    }

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun absolute(v: Any?): Any? = when (v) {
        is String -> if (v.startsWith("files/")) origin + v else v
        is List<*> -> v.map(::absolute)
        is Map<*, *> -> v.mapValues { absolute(it.value) }
        else -> v
    }

    private fun api(method: String, path: List<String>, q: Map<String, String>, user: String): Any {
        val lang = q["language"]
        val type = q["contentType"] ?: q["type"]
        fun id() = path[1].toIntOrNull() ?: throw Status(404)
        return when {
            method == "GET" && path == listOf("resources") -> data["resources"]!!
            method == "POST" && path == listOf("membership", "subscriptions", "sync") -> Unit
            method == "GET" && path == listOf("users", "me") -> userMe(user)
            method == "GET" && path == listOf("search-contents") -> {
                val keyword = q["search"].orEmpty().trim()
                val found = if (keyword.isEmpty()) emptyList() else search(keyword, lang)
                // No keyword, or no match (flagged), answers the recommended contents, which the search screen lists.
                if (found.isNotEmpty()) board(found, "search:$keyword", user) + ("searchResultIsEmpty" to false)
                else recommended.let { board(home(it, lang, null), "home:$it", user) } + ("searchResultIsEmpty" to keyword.isNotEmpty())
            }
            method == "GET" && path == listOf("home-containers") -> data.list("homeContainers")
                .filter { q["orientation"] == null || it["orientation"] == null || it["orientation"] == q["orientation"] }
                .mapNotNull { c ->
                    val items = home(c.id(), lang, type).map { content(it, "home:${c.id()}", user) }
                    if (items.isEmpty() && c["viewType"].toString().contains("LIST")) null
                    else c.filterKeys { it != "orientation" } + mapOf("contents" to items,
                        "contentGroup" to (c["contentGroup"] as Number?)?.let { group(groups.getValue(it.toInt()), q["thumbnailType"], user) })
                }
            method == "GET" && path == listOf("content-groups") -> groups.values.map { group(it, q["thumbnailType"], user) }
            method == "GET" && path.size == 2 && path[0] == "content-groups" -> {
                val g = groups[id()] ?: throw Status(404)
                mapOf("id" to g.id(), "header" to mapOf("icon" to g["icon"], "background" to g["background"], "title" to g["title"],
                    "like" to liked(user, "g${g.id()}"))) + board(groupItems(g.id(), lang), "group:${g.id()}", user, type)
            }
            method == "GET" && path == listOf("popups") -> data.list("popups")
            method == "GET" && path == listOf("notices", "information") -> data.list("notices").count { it["new"] == true }
                .let { mapOf("hasNew" to (it > 0), "newNoticeCount" to it) }
            path.size == 3 && path[0] == "like" && path[1] in listOf("content-groups", "contents") -> {
                val id = path[2].toIntOrNull() ?: throw Status(404)
                val key = if (path[1] == "contents") "c$id" else "g$id"
                if (user.isEmpty()) throw Status(401)
                val item = (if (key[0] == 'c') contents[id] else groups[id]) ?: throw Status(404)
                val mine = likes.getOrPut(user) { LinkedHashSet() }
                when (method) {
                    "POST" -> {
                        // A free member likes up to FREE_MEMBER_LIKE_MAX of each kind and no subscriber-only content.
                        if (user !in subscribers && key !in mine &&
                            (item["accessScope"] == "SUBSCRIBER" || mine.count { it[0] == key[0] } >= FREE_MEMBER_LIKE_MAX)) throw Status(402)
                        mine.remove(key); mine.add(key)
                    }
                    "DELETE" -> mine.remove(key)
                    else -> throw Status(405)
                }
                mapOf("success" to true)
            }
            method == "GET" && path.size == 1 && path[0] in listOf("content-LIKES", "content-HISTORIES") -> {
                if (user.isEmpty()) throw Status(401)
                val likesBoard = path[0] == "content-LIKES"
                val ids = if (likesBoard) likes[user].orEmpty().filter { it[0] == 'c' }.map { it.drop(1).toInt() }.reversed()
                else histories[user].orEmpty()
                board(ids.mapNotNull { contents[it] }.filter { speaks(it, lang) }, if (likesBoard) "likes" else "histories", user, type)
            }
            method == "GET" && path.size in 2..3 && path[0] in listOf("videos", "games") -> {
                val c = contents[id()]?.takeIf { it["type"] == if (path[0] == "videos") "VIDEO" else "GAME" } ?: throw Status(404)
                if (c["accessScope"] == "SUBSCRIBER" && user !in subscribers) throw Status(402)
                if (path.size == 3) {
                    if (path[2] != "download" || path[0] != "videos") throw Status(404)
                    return video(c, lang, user, null) + ("sources" to c.list("sources"))
                }
                val cursor = q["cursor"]?.takeIf { it.isNotEmpty() }
                    ?: "group:${groups.values.firstOrNull { c.id() in it.ids("contents") }?.id()}"
                val list = listFor(cursor, lang, user).map { it.id() }
                val at = list.indexOf(c.id())
                val near = mapOf(
                    "prevContent" to list.getOrNull(at - 1)?.takeIf { at >= 0 }?.let { content(contents.getValue(it), cursor, user) },
                    "nextContent" to list.getOrNull(at + 1)?.takeIf { at >= 0 }?.let { content(contents.getValue(it), cursor, user) })
                if (user.isNotEmpty()) histories.getOrPut(user) { mutableListOf() }.run { remove(c.id()); add(0, c.id()) }
                if (path[0] == "videos") video(c, lang, user, c["sources"]) + near
                else c.filterKeys { it in listOf("id", "code", "isOriginal", "thumbnail", "title", "accessScope", "languages") } +
                    mapOf("like" to liked(user, "c${c.id()}"), "currentLanguage" to language(c, lang)) + near
            }
            else -> throw Status(404)
        }
    }

    private fun userMe(user: String): Item {
        val mine = likes[user].orEmpty()
        val subscriber = user in subscribers
        return mapOf(
            "id" to user.takeIf { it.isNotEmpty() }?.let { (it.hashCode() and 0xffff) + 1 },
            "email" to user.takeIf { it.isNotEmpty() }?.let { "member${(it.hashCode() and 0xffff) + 1}@example.com" },
            "type" to if (user.isEmpty()) "E" else if (subscriber) "A" else "C",
            "subscriptionStartedAt" to if (subscriber) "2025-01-01T00:00:00.000Z" else null,
            "subscriptionEndedAt" to if (subscriber) "2099-12-31T11:59:59.000Z" else null,
            "contentGroupLikeCount" to mine.count { it[0] == 'g' },
            "contentLikeCount" to mine.count { it[0] == 'c' },
            "isSubscriber" to subscriber)
    }

    private fun speaks(c: Item, lang: String?) = lang == null || (c["languages"] as List<*>).contains(lang)

    private fun language(c: Item, lang: String?) = (c["languages"] as List<*>).let { if (lang in it) lang else it.first() }

    private fun ofType(c: Item, type: String?) = when (type) {
        null, "", "ALL" -> true
        "SINGLE" -> c["type"] == "VIDEO" && c["sources"] == null
        "COMPILATION" -> c["type"] == "VIDEO" && c["sources"] != null
        else -> c["type"] == type
    }

    private fun liked(user: String, key: String) = likes[user]?.contains(key) == true

    private fun search(keyword: String, lang: String?) =
        contents.values.filter { speaks(it, lang) && it["title"].toString().contains(keyword, ignoreCase = true) }

    private fun groupItems(id: Int, lang: String?) = groups.getValue(id).ids("contents").map { contents.getValue(it) }.filter { speaks(it, lang) }

    private fun home(id: Int, lang: String?, type: String?) = data.list("homeContainers").first { it.id() == id }.ids("contents")
        .map { contents.getValue(it) }.filter { speaks(it, lang) && ofType(it, type) }

    // A cursor names the list an item was opened from: group:<id>, home:<id>, search:<keyword>, likes, histories.
    private fun listFor(cursor: String, lang: String?, user: String): List<Item> {
        val (kind, arg) = (cursor.split(":", limit = 2) + "").take(2)
        return when (kind) {
            "group" -> arg.toIntOrNull()?.takeIf { it in groups }?.let { groupItems(it, lang) }.orEmpty()
            "home" -> data.list("homeContainers").firstOrNull { it.id().toString() == arg }?.let { home(it.id(), lang, null) }.orEmpty()
            "search" -> search(arg, lang)
            "likes" -> likes[user].orEmpty().filter { it[0] == 'c' }.map { contents.getValue(it.drop(1).toInt()) }.reversed()
            "histories" -> histories[user].orEmpty().map { contents.getValue(it) }
            else -> emptyList()
        }
    }

    /** contentTypes (of the whole list) and the contents of the asked type, as several entities carry them. */
    private fun board(items: List<Item>, cursor: String, user: String, type: String? = null) = mapOf(
        "contentTypes" to listOf("ALL", "VIDEO", "GAME").filter { t -> t == "ALL" || items.any { it["type"] == t } },
        "contents" to items.filter { ofType(it, type) }.map { content(it, cursor, user) })

    private fun content(c: Item, cursor: String, user: String) =
        CONTENT_KEYS.associateWith { c[it] } + mapOf("like" to liked(user, "c${c.id()}"), "cursor" to cursor)

    private fun group(g: Item, thumbnailType: String?, user: String): Item {
        val lottie = if (thumbnailType == "LOTTIE") g["lottie"] else null
        return mapOf("id" to g.id(), "type" to g["type"], "sticker" to g["sticker"], "title" to g["title"],
            "thumbnail" to mapOf("src" to (lottie ?: g["image"]), "type" to if (lottie != null) "LOTTIE" else "IMAGE"),
            "like" to liked(user, "g${g.id()}"))
    }

    private fun video(c: Item, lang: String?, user: String, sources: Any?) =
        c.filterKeys { it in listOf("id", "thumbnail", "title", "languages", "category", "url", "isOriginal", "accessScope") } + mapOf(
            "currentLanguage" to language(c, lang), "like" to liked(user, "c${c.id()}"),
            "type" to if (c["sources"] != null) "COMPILATION" else "SINGLE", "cookies" to COOKIES, "sources" to sources,
            "previewThumbnailPrefix" to null, "previewThumbnailCount" to null)
}

/** Command line: starts the server (port from the first argument, else a free one), prints its base URL and runs until stopped. */
fun main(args: Array<String>) {
    val server = ContentServer.start(args.firstOrNull()?.toInt() ?: 0)
    println("Content server: ${server.baseUrl}  (run the app with -Dbbsworld.api.url=${server.baseUrl})")
}
