/*
 * Qualifier on the CoroutineDispatcher that SSDatabaseModule hands to two local repositories.
 */
package kr.co.sysavan.bbsworld.data.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
