/*
 * Declares an empty class that holds no state and defines no members.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.video

class Next
