/*
 * Lets a property be declared with by over a MutableStateFlow, so reads return its current value
 * and assignments set it, emitting to collectors only when the new value differs.
 */
package kr.co.sysavan.bbsworld.presentation

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * StateFlow 델리게이트
 * MutableStateFlow를 위임객체 by 키워드를 활용해 값을 접근
 */
class MutableStateFlowDelegate<T>(private val stateFlow: MutableStateFlow<T>) :
    ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = stateFlow.value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        stateFlow.value = value
    }
}
