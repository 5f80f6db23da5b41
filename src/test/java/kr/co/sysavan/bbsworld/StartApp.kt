package kr.co.sysavan.bbsworld

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): does the host's part and no more. Starts the stand-in content server, points the app at it,
 * launches MainActivity under Robolectric, lets it run (`-Dstart.seconds`, 20 by default), then prints what the screen
 * shows (the Compose semantics tree) and saves a screenshot to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = ContentServer.start()
        System.setProperty("bbsworld.api.url", server.baseUrl)
        val activity = Screen.launch()
        Screen.run(1000L * (System.getProperty("start.seconds")?.toLong() ?: 20))

        println(Screen.tree())
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Every window where it stands on the screen: the activity's and any dialog on it.
        WindowManagerGlobal.getInstance().windowViews.forEach { window ->
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start/screen.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        server.stop()
    }
}
