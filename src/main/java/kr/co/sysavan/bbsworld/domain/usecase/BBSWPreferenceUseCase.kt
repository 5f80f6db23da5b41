/*
 * Declares an empty use-case class with no dependencies or members.
 */
package kr.co.sysavan.bbsworld.domain.usecase

class BBSWPreferenceUseCase
