package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * 설정 화면에서 나갈 때 로그를 기록하는 DisposableEffectResult 클래스입니다.
 * 이 클래스는 설정 화면이 컴포지션에서 사라질 때 로그를 기록하는 역할을 합니다.
 */
class SettingScreenExitLogger : DisposableEffectResult {
    // 리소스를 해제하는 메서드입니다.
    override fun dispose() {
        // 설정 화면이 종료되었음을 로그로 기록합니다.
        FirebaseCrashlytics.getInstance().log("Exit: SettingScreen") // 설정 화면에서 나간 로그를 기록합니다.
    }
}
