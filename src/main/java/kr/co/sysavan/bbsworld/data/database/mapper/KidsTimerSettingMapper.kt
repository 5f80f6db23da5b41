/*
 * Copies kids-timer settings field by field between the domain model and the Room entity. The id,
 * usage time, and start and end times all pass through unchanged.
 */
package kr.co.sysavan.bbsworld.data.database.mapper

import kr.co.sysavan.bbsworld.data.database.entity.KidsTimerSetting

object KidsTimerSettingMapper {

    fun convertDao(from: kr.co.sysavan.bbsworld.domain.model.local.kidstimersetting.KidsTimerSetting): KidsTimerSetting =
        KidsTimerSetting(
            id = from.id,
            usageTime = from.usageTime,
            usageStartTime = from.usageStartTime,
            usageEndTime = from.usageEndTime
        )

    /**
     * A null row yields a domain KidsTimerSetting built from its default arguments. Inside let,
     * the lambda reads from directly, which is the same non-null value as it.
     */
    fun convertLocal(from: KidsTimerSetting?): kr.co.sysavan.bbsworld.domain.model.local.kidstimersetting.KidsTimerSetting =
        from?.let {
            kr.co.sysavan.bbsworld.domain.model.local.kidstimersetting.KidsTimerSetting(
                id = from.id,
                usageTime = from.usageTime,
                usageStartTime = from.usageStartTime,
                usageEndTime = from.usageEndTime
            )
        } ?: kr.co.sysavan.bbsworld.domain.model.local.kidstimersetting.KidsTimerSetting()

}
