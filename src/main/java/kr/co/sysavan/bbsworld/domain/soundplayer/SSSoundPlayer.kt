/*
 * Plays one looping background track through a MediaPlayer and short effects through a SoundPool,
 * each gated by a boolean read from the data store that defaults to true. initMediaPlayer must run
 * first: it sets backgroundResource as the data source, turns on looping and installs a prepared
 * listener that starts playback, so every successful prepare() starts the music. Effects are
 * loaded on first request, cached by resource id, and played once loading completes; later
 * requests play the cached sound id directly.
 */
package kr.co.sysavan.bbsworld.domain.soundplayer

import android.content.Context
import android.media.MediaPlayer
import android.media.SoundPool
import androidx.annotation.RawRes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository

class SSSoundPlayer @Inject constructor(
    @ApplicationContext val context: Context,
    private val dataStoreRepository: DataStoreRepository,
) {
    /**
     * Created on first use through lazy, so the native player is built by whichever method touches
     * it first.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }
    /**
     * Read only inside initMediaPlayer, so it must be set before that call.
     */
    @RawRes
    var backgroundResource: Int = 0

    /**
     * Becomes true only when initMediaPlayer's block finishes without throwing; until then
     * startBackGroundMusic returns without doing anything.
     */
    private var isInitialize = false

    /**
     * Maps a raw resource id to the sound id that SoundPool.load returned for it, so each resource
     * is loaded at most once.
     */
    private val soundPoolResourceMap = mutableMapOf<Int, Int>()

    private val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(SOUNDPOOL_STREAM_MAX).build()

    fun releaseSoundPool() {
        // Intentionally does nothing.
    }

    /**
     * Either this flag or forceDisabled makes startBackGroundMusic return early; neither one stops
     * music that is already playing.
     */
    var stoppedByKidsTimer = false

    var forceDisabled = false

    /**
     * Runs in a new IO scope, and runCatching swallows any failure, which leaves isInitialize
     * false.
     */
    fun initMediaPlayer() = CoroutineScope(Dispatchers.IO).launch {
        runCatching {
            context.resources.openRawResourceFd(backgroundResource).apply {
                mediaPlayer.setDataSource(fileDescriptor, startOffset, length)
                close()
            }
            mediaPlayer.apply {
                isLooping = true
                // Playback starts from this listener, which is why the other methods only ever
                // call prepare().
                setOnPreparedListener {
                    start()
                }
            }
            val enable = dataStoreRepository.getBoolean(DATASTORE_KEY_MEDIAPLAYER_ENABLE, true)
            // When the flag is off, the player is configured but left unprepared, so
            // startBackGroundMusic can prepare it later.
            if (enable && !mediaPlayer.isPlaying) {
                mediaPlayer.prepare()
            }
            isInitialize = true
        }
    }

    fun startBackGroundMusic() = CoroutineScope(Dispatchers.IO).launch {
        val enable = dataStoreRepository.getBoolean(DATASTORE_KEY_MEDIAPLAYER_ENABLE, true)
        // For example, if the flag is true but stoppedByKidsTimer is set, nothing is prepared.
        if (!isInitialize || !enable || stoppedByKidsTimer || forceDisabled) return@launch
        if (!mediaPlayer.isPlaying) {
            runCatching {
                mediaPlayer.prepare()
            }
        }
    }

    fun stopBackGroundMusic() {
        mediaPlayer.stop()
    }

    fun releaseSoundPlayer() {
        mediaPlayer.stop()
        // After release, the lazy property still holds the same released player.
        mediaPlayer.release()
    }

    fun playSoundPool(@RawRes resource: Int) = CoroutineScope(Dispatchers.IO).launch {
        if (dataStoreRepository.getBoolean(DATASTORE_KEY_SOUNDPOOL_ENABLE, true)) {
            playFromPool(resource)
        }
    }

    fun playContentGroupSoundPool(resourceName: String, @RawRes defaultResourceId: Int) = CoroutineScope(Dispatchers.IO).launch {
        if (dataStoreRepository.getBoolean(DATASTORE_KEY_SOUNDPOOL_ENABLE, true)) {
            // Prefer the named raw resource, falling back to the default one when it does not exist.
            val curResId = if (context.resources.getIdentifier(resourceName, "raw", context.packageName) > 0) {
                context.resources.getIdentifier(resourceName, "raw", context.packageName)
            } else {
                defaultResourceId
            }

            playFromPool(curResId)
        }
    }

    /**
     * Plays a sound already in the pool, or loads it and plays it once loaded, at 0.5 volume on
     * both channels, once at normal rate.
     */
    private fun playFromPool(@RawRes resource: Int) {
        synchronized(soundPoolResourceMap) {
            if (soundPoolResourceMap.containsKey(resource)) {
                soundPoolResourceMap[resource]?.let {
                    soundPool.play(it, SOUNDPOOL_VOLUME, SOUNDPOOL_VOLUME, SOUNDPOOL_PRIORITY, SOUNDPOOL_LOOP, SOUNDPOOL_RATE)
                }
            } else {
                val soundId = soundPool.load(context, resource, 1)
                soundPoolResourceMap[resource] = soundId
                // The callback plays the sample that finished loading.
                soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                    soundPool.play(
                        sampleId, SOUNDPOOL_VOLUME,
                        SOUNDPOOL_VOLUME, SOUNDPOOL_PRIORITY, SOUNDPOOL_LOOP, SOUNDPOOL_RATE
                    )
                }
            }
        }
    }

    fun stopSoundPool() {
        // autoPause pauses every active stream in the pool, not only the stream started last.
        soundPool.autoPause()
    }

    companion object {
        private const val SOUNDPOOL_VOLUME = 0.5f
        private const val SOUNDPOOL_PRIORITY = 0
        private const val SOUNDPOOL_LOOP = 0
        private const val SOUNDPOOL_RATE = 1f
        private const val DATASTORE_KEY_SOUNDPOOL_ENABLE = "SOUNDPOOL_ENABLE"
        private const val DATASTORE_KEY_MEDIAPLAYER_ENABLE = "MEDIAPLAYER_ENABLE"
        private const val SOUNDPOOL_STREAM_MAX = 8
    }
}
