/*
 * Flattens the remote Initial config into one Room row and rebuilds the local domain Initial from
 * that row. Each orientation-dependent resource is split into separate landscape and portrait
 * columns on write. On read, those columns are regrouped into an OrientedResource. Note that the
 * write side takes the remote model, while the read side returns the local model.
 */
package kr.co.sysavan.bbsworld.data.database.mapper

import kr.co.sysavan.bbsworld.data.database.entity.Initial
import kr.co.sysavan.bbsworld.domain.model.remote.common.OrientedResource

object InitialMapper {
    /**
     * Every converted row carries id 1, so each stored config uses the same id. Playback and
     * subscription ad video values are copied as they are.
     */
    fun convertDao(from: kr.co.sysavan.bbsworld.domain.model.remote.initial.Initial) =
        Initial(
            id = 1,
            splashIntroVideoLandscape = from.splashIntroVideo.landscape,
            splashIntroVideoPortrait = from.splashIntroVideo.portrait,
            splashMainVideoLandscape = from.splashMainVideo.landscape,
            splashMainVideoPortrait = from.splashMainVideo.portrait,
            playerIntroVideo = from.playerIntroVideo,
            subscriptionAdVideo = from.subscriptionAdVideo,
            subscriptionAdImageLandscape = from.subscriptionAdImage.landscape,
            subscriptionAdImagePortrait = from.subscriptionAdImage.portrait
        )

    /**
     * A missing row yields a local Initial built from its default arguments. Otherwise, each
     * landscape and portrait column pair is zipped back into one OrientedResource.
     */
    fun convertLocal(from: Initial?) =
        from?.let {
            kr.co.sysavan.bbsworld.domain.model.local.initial.Initial(
                splashIntroVideo = OrientedResource(
                    landscape = it.splashIntroVideoLandscape,
                    portrait = it.splashIntroVideoPortrait
                ),
                splashMainVideo = OrientedResource(
                    landscape = it.splashMainVideoLandscape,
                    portrait = it.splashMainVideoPortrait
                ),
                playerIntroVideo = it.playerIntroVideo,
                subscriptionAdVideo = it.subscriptionAdVideo,
                subscriptionAdImage = OrientedResource(
                    landscape = it.subscriptionAdImageLandscape,
                    portrait = it.subscriptionAdImagePortrait
                )
            )
        } ?: kr.co.sysavan.bbsworld.domain.model.local.initial.Initial()
}
