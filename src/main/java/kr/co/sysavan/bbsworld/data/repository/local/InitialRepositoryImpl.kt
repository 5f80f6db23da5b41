/*
 * Saves and reads the initial data through the database's initial DAO. InitialMapper converts a
 * domain Initial to the DAO's type on insert and converts the result back on select. Both calls
 * run on Dispatchers.IO, so callers may invoke them from the main thread.
 */
package kr.co.sysavan.bbsworld.data.repository.local

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import kr.co.sysavan.bbsworld.data.database.SSDatabase
import kr.co.sysavan.bbsworld.data.database.mapper.InitialMapper
import kr.co.sysavan.bbsworld.domain.model.remote.initial.Initial
import kr.co.sysavan.bbsworld.domain.repository.local.InitialRepository

class InitialRepositoryImpl @Inject constructor(
    private val database: SSDatabase,
    private val dispatcher: CoroutineDispatcher,
) : InitialRepository {

    override suspend fun insertInitial(initial: Initial) = coroutineScope {
        withContext(Dispatchers.IO) { database.initialDao().insertInitial(InitialMapper.convertDao(initial)) }
    }

    override suspend fun selectInitial() = coroutineScope {
        withContext(Dispatchers.IO) { InitialMapper.convertLocal(database.initialDao().selectInitial()) }
    }
}
