/*
 * Runs the database from SSDatabaseModule's provider through its DAOs and DownloadRepositoryImpl,
 * with every test body on Dispatchers.IO rather than the test thread. Each test inserts rows,
 * changes some through update calls and checks what the select methods return.
 */
package kr.co.sysavan.bbsworld.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.database.entity.KidsTimerSetting
import kr.co.sysavan.bbsworld.data.database.entity.VideoDownload
import kr.co.sysavan.bbsworld.data.di.SSDatabaseModule
import kr.co.sysavan.bbsworld.data.repository.local.DownloadRepositoryImpl
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SSDatabaseTest {

    private val database = SSDatabaseModule.provideDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun `a kids timer setting is saved and read back`() = runBlocking(Dispatchers.IO) {
        val dao = database.kidsTimerSettingDao()

        // The last value is the third plus 30 minutes: 1,000 + 1,800,000 = 1,801,000. The
        // read-back equals a separately built instance only because equals compares values.
        dao.insertKidsTimerSetting(KidsTimerSetting(1, 30 * 60_000L, 1_000L, 1_000L + 30 * 60_000L))

        assertEquals(KidsTimerSetting(1, 30 * 60_000L, 1_000L, 1_000L + 30 * 60_000L), dao.selectKidsTimerSetting())
    }

    @Test
    fun `a video download's status changes and the list shows it`() = runBlocking(Dispatchers.IO) {
        val dao = database.videoDownloadDao()
        dao.insertDownload(VideoDownload(7, "{}", "https://cdn/7.mp4", "en", 0L, "", DownloadStatus.PROGRESS.value, "1"))
        dao.insertDownload(VideoDownload(8, "{}", "https://cdn/8.mp4", "en", 0L, "", DownloadStatus.READY.value, "1"))

        // Only row 7 changes, to COMPLETED with "2" as the last argument. Row 8 stays READY.
        dao.updateDownloadStatus(7, DownloadStatus.COMPLETED.value, "2")

        // The expected list puts 8 before 7, which is not the insertion order, so the order of
        // selectAllDownload is also pinned.
        assertEquals(
            listOf(8 to DownloadStatus.READY.value, 7 to DownloadStatus.COMPLETED.value),
            dao.selectAllDownload().map { it.id to it.downloadStatus }
        )
    }

    @Test
    fun `a video download read back keeps its locale and where its play stopped`() = runBlocking(Dispatchers.IO) {
        val dao = database.videoDownloadDao()
        dao.insertDownload(VideoDownload(7, "{}", "https://cdn/7.mp4", "en", 0L, "", DownloadStatus.COMPLETED.value, "1"))
        dao.updatePlayStatus(7, 42_000L, "2")

        // The repository's read must return the position and value set by updatePlayStatus,
        // together with the locale given at insert.
        val video = DownloadRepositoryImpl(database).selectVideoDownload(7)

        assertEquals(listOf("en", 42_000L, "2"), listOf(video.contentLocale, video.playPosition, video.playAt))
    }
}
