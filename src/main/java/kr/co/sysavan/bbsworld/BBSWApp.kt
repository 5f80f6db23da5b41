/*
 * Hilt application that hands WorkManager a HiltWorkerFactory, so workers get injected
 * dependencies.
 */
package kr.co.sysavan.bbsworld

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class BBSWApp : Hilt_BBSWApp(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * A custom getter builds a new Configuration on each read, and workerFactory must already be
     * injected by then.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
