package kr.co.sysavan.bbsworld.presentation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.WorkInfo
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager
import kr.co.sysavan.bbsworld.server.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The way in that every job's journey shares: the app started against the stand-in content server, through
 * the intro, the cover and the agreement, to home. Each journey is a test class of its own, so each starts as a new
 * user in a JVM of its own. MainActivityTest (the start) is this way alone.
 */
object Journey {
    fun home(server: ContentServer): MainActivity {
        System.setProperty("bbsworld.api.url", server.baseUrl)
        // The user has allowed notifications (the cover asks for them before it goes home).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Screen.launch()
        // The graph starts at the intro, and only the intro leads to the cover, which asks for the terms on the first run.
        check(Screen.waitFor("Service agreement")) { Screen.tree() }
        Screen.click("Service agreement")
        check(Screen.waitFor("Sing Along")) { Screen.tree() }
        return activity
    }

    /**
     * Home, then the player opened by its link (the compilation 104, group 1's, unless told), playing, with its controller
     * shown by a tap on the video.
     */
    fun player(server: ContentServer, link: String = "sysavan-35://video?id=104&cursor=group:1&base=HOME"): MainActivity {
        home(server)
        val player = open(link)
        Screen.run(2_000)
        tapVideo(player)
        check(Screen.waitFor("00:0")) { Screen.tree() } // the time played so far
        return player
    }

    /** Taps the player's video (at Robolectric's default screen, in pixels), which shows or hides its controller. */
    fun tapVideo(player: MainActivity) = Screen.tap(player, 160f, 235f)

    /**
     * A subscriber's journey to the downloads list: signed in (the sign-in SDK's stored token, a subscriber on the server),
     * the player's download of the subscriber-only video 106 run to its end, then the downloads list opened by its link.
     */
    fun downloads(server: ContentServer): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("pinkfongid", Context.MODE_PRIVATE).edit().putString("access_token", "member-1").commit()
        server.subscribers += "member-1"
        Screen.tap(player(server, "sysavan-35://video?id=106&cursor=group:2&base=HOME"), 249f, 170f) // the top bar's download button
        val work = SSWorkManager(app)
        check(Screen.run(20_000) { work.getWorkInfo().get().any { it.state == WorkInfo.State.SUCCEEDED } })
        val downloads = open("sysavan-35://download")
        check(Screen.waitFor("Ocean Adventure", 5_000, downloads)) { Screen.tree() }
        return downloads
    }

    /** Opens one of the app's links (a banner's, a push's) in MainActivity, as the system hands it on. */
    fun open(link: String): MainActivity = Robolectric.buildActivity(
        MainActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().packageName),
    ).setup().get()
}
