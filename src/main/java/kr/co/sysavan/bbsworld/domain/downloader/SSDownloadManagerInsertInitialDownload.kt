/*
 * Saves an initial download record only when its URL differs from the record stored under the same
 * id. A record with an empty localPath first gets a path under the initial directory.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload

private suspend fun SSDownloadManager.insertInitialDownload(item: InitialDownload) = coroutineScope {
    val dbItem = withContext(Dispatchers.IO) {
        downloadRepository.selectInitialDownload(item.id)
    }
    if (item.url != dbItem.url) {

        if (item.localPath.isEmpty()) {
            val fileDir = "initial/"
            val name = downloadFileName(item.url)
            item.localPath = downloadFullLocalPath(fileDir + name)
        }

        // Because launch runs inside coroutineScope, the function returns only after this insert
        // completes.
        launch(Dispatchers.IO) {
            downloadRepository.insertInitialDownload(item)
        }
    }
}
