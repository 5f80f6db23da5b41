package kr.co.sysavan.bbsworld.domain.repository.local

import kr.co.sysavan.bbsworld.domain.model.remote.initial.Initial

/**
 * Insert takes the remote Initial model, while select returns the local Initial model of the same
 * simple name.
 */
interface InitialRepository {
    /**
     * Initial 전역 설정 데이터 Insert
     *
     * @param initial
     */
    suspend fun insertInitial(initial: Initial): Long

    /**
     * Initial 전역 설정 데이터 Select
     *
     */
    suspend fun selectInitial(): kr.co.sysavan.bbsworld.domain.model.local.initial.Initial
}
