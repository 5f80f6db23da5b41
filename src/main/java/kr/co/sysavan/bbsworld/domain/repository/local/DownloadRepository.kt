package kr.co.sysavan.bbsworld.domain.repository.local

import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo

/**
 * 비디오 다운로드 테이블 데이터
 */
interface DownloadRepository {

    /**
     * 비디오 다운로드 테이블 전체 조회
     *
     * @return
     */
    suspend fun selectAllVideoDownload(): List<VideoDownloadInfo>

    /**
     * 비디오 다운로드 테이블 id를 이용한 컬럼 조회
     *
     * @param id
     */
    suspend fun selectVideoDownload(id: Int): VideoDownloadInfo

    /**
     * 다운로드가 완료(COMPLETED)되지 않은 비디오 다운로드 테이블 컬럼 조회
     *
     * @return
     */
    suspend fun selectAllDownloadNotFinishedVideo(): List<VideoDownloadInfo>

    suspend fun selectDownloadedVideoDownload(id: Int): VideoDownloadInfo?

    /**
     * 비디오 다운로드 테이블 data 입력
     *
     * @param download
     */
    suspend fun insertVideoDownload(download: VideoDownloadInfo): Long

    /**
     * 비디오 다운로드 테이블 string data로부터 download info update
     *
     * @param id info가 변경 될 컬럼 id
     * @param info 변경될 내용
     */
    suspend fun updateVideoDownloadInfo(id: Int, info: String): Int

    /**
     * 비디오 다운로드 테이블 컬럼으로 id와 상태 이용한 status update
     *
     * @param id 상태가 변경될 컬럼 id
     * @param downloadStatus 변경 될 상태 값
     * @param updateAt 시간 기록
     */
    suspend fun updateVideoDownloadStatus(id: Int, downloadStatus: Int, updateAt: String): Int

    /**
     * 비디오 다운로드 테이블 컬럼 전체 update, id가 없으면 아무것도 바뀌지 않음
     *
     * @param download 변경될 내용
     */
    suspend fun updateVideoDownload(download: VideoDownloadInfo): Int

    /**
     * 비디오 다운로드 테이블 url 컬럼에 다운로드된 파일 경로 기록
     *
     * @param id 경로가 변경될 컬럼 id
     * @param localPath 다운로드된 파일 경로
     */
    suspend fun updateVideoLocalPath(id: Int, localPath: String): Int

    /**
     * 비디오 다운로드 테이블  id를 이용한 컬럼 삭제(remove data)
     *
     * @param id
     */
    suspend fun deleteVideoDownload(id: Int): Int

    /**
     * 비디오 다운로드 테이블 모든 컬럼 삭제(remove data)
     *
     */
    suspend fun deleteAllVideoDownload(): Int

    /**
     * 최초 다운로드 관련 데이터 insert
     *
     * @param download
     */
    suspend fun insertInitialDownload(download: InitialDownload): Long

    /**
     * 최초 다운로드 관련 데이터 업데이트
     *
     * @param id 최초 다운로드 id
     * @param contentLength content length
     */
    suspend fun updateInitialDownloadContentLength(id: String, contentLength: Long)

    /**
     * 최초 다운로드 관련 데이터 삭제
     *
     * @param id 최초 다운로드 id
     */
    suspend fun deleteInitialDownload(id: String): Int

    /**
     * Looks up by the same String id that updateInitialDownloadContentLength takes, not by the Int
     * ids of video download rows. The return type is not nullable, so callers get no null to test
     * for a missing id.
     */
    suspend fun selectInitialDownload(id: String): InitialDownload

    /**
     * Returns every initial download record as a non-null list, which may be empty.
     */
    suspend fun selectAllInitialDownload(): List<InitialDownload>
}
