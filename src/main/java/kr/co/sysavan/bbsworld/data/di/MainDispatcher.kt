/*
 * Dagger qualifier distinguishing same-typed bindings; BINARY retention suffices for compile-time
 * processing.
 */
package kr.co.sysavan.bbsworld.data.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
