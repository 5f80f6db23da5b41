package kr.co.sysavan.bbsworld.presentation

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.co.sysavan.bbsworld.presentation.ext.registerSSPermissionActivityResultDelegate
import kr.co.sysavan.sscore.SSTestMode
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Created while the activity is constructed, before it starts.
     */
    val permissionDelegate: SSPermissionActivityResultDelegate =
        registerSSPermissionActivityResultDelegate(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        setContent {
            Navigation()
        }

        firebaseAnalytics = Firebase.analytics

        // Ads Test Device ID 설정
        val testDevices = if (SSTestMode.isActivated()) {
            // Test device IDs apply only in test mode. Otherwise the empty list marks no device
            // for test ads.
            listOf(
                "06F8D62850CA5E307CB4826C5588D393",
                "E0D08E68FC6E82D45AAAEE2F054ECDCB",
                "748133A6C3568DE56A703D0C4F6284F2",
                "16B3748740B46B8628E63A07AD1AF4B2",
                "E8F3D88B3EA252357BE983FFFADD7740",
            )
        } else {
            listOf()
        }

        // AdMob 초기화
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on an IO coroutine, off the main thread. The empty callback ignores the
            // initialization result.
            MobileAds.initialize(this@MainActivity) {}
            // Builds on the current configuration and replaces only the test device list and the
            // under-age-of-consent tag.
            MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration().toBuilder()
                    .setTestDeviceIds(testDevices)
                    .setTagForUnderAgeOfConsent(TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                    .build()
            )
        }

        super.onCreate(savedInstanceState)
    }
}
