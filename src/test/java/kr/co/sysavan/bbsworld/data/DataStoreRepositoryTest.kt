/*
 * Writes two values through the DataStore that the module provides and reads them back. It also
 * checks that a key not written here yields the default passed in.
 */
package kr.co.sysavan.bbsworld.data

import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataStoreRepositoryTest {

    @Test
    fun `values are stored under their key and the default answers for a key never written`() = runBlocking {
        val dataStore = SSDataStoreModule.provideDataStore(RuntimeEnvironment.getApplication())

        dataStore.putInt("REPEAT_MODE", 2)
        dataStore.putBoolean("SERVICE_AGREE", true)

        assertEquals(2, dataStore.getInt("REPEAT_MODE", 0))
        assertEquals(true, dataStore.getBoolean("SERVICE_AGREE", false))
        // CONTENT_LOCALE is not written in this test, so "ko" comes from the default argument.
        assertEquals("ko", dataStore.getString("CONTENT_LOCALE", "ko"))
    }
}
