/*
 * Writes a Crashlytics log line naming the content group type when this effect leaves composition.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kr.co.sysavan.bbsworld.domain.ContentGroupType

@Composable
internal fun ExitLogEffect( contentGroupType: ContentGroupType,) {
    // The effect is keyed on the type, so when the type changes it first logs an exit for the old
    // type.
    DisposableEffect(key1 = contentGroupType) {
        onDispose {
            FirebaseCrashlytics.getInstance()
                .log("Exit: UserContentGroupDetailScreen - ${contentGroupType.name}")
        }
    }
}
