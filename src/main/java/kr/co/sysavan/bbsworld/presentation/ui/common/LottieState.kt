/*
 * Three values naming a Lottie animation's hidden, first and second states.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

enum class LottieState {
    Hidden, First, Second
}
