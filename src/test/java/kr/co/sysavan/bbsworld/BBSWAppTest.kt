/*
 * Checks under Robolectric that the manifest's application object gives WorkManager its injected
 * worker factory.
 */
package kr.co.sysavan.bbsworld

import androidx.work.WorkManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BBSWAppTest {

    @Test
    fun `the manifest's application is built with its Hilt graph and hands WorkManager the injected worker factory`() {
        val app = RuntimeEnvironment.getApplication() as BBSWApp

        // assertSame demands the very same factory instance, not merely an equal one.
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
        assertNotNull(WorkManager.getInstance(app))
    }
}
