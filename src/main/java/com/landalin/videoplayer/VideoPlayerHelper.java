/*
 * Wraps one Android MediaPlayer that draws into a SurfaceTexture made from a caller-supplied
 * texture id, tracking a MEDIA_STATE and guarding player and texture with two separate locks.
 * Calls must come in order: init creates the locks, setActivity supplies the Context used for
 * assets, setupSurfaceTexture builds the texture, then load picks a source and prepares it;
 * onPrepared calls play and marks READY. Each render pass calls updateVideoData and
 * getSurfaceTextureTransformMatrix. When playback is not immediate, the player starts muted and
 * frameAvailable pauses it, restores volume and notifies the listener once.
 */
package com.landalin.videoplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

class VideoPlayerHelper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private static final String LOGTAG = "VideoPlayerHelper";

    /**
     * Default seek target in milliseconds; load and onPrepared reset mSeekPosition to it, so the
     * next play begins from 0.
     */
    static final int CURRENT_POSITION = 0;

    // video type
    public enum MEDIA_TYPE {
        /**
         * Only ON_TEXTURE lets the public playback methods act; load sets it on success and unload
         * resets it to UNKNOWN.
         */
        ON_TEXTURE(0),
        UNKNOWN(1);

        private int type = 0;

        MEDIA_TYPE(int t) {
            type = t;
        }

        public int getNumericType() {
            return type;
        }
    }


    // media state
    public enum MEDIA_STATE {
        /**
         * getNumericType exposes these as codes 0 to 6 in declaration order.
         */
        REACHED_END(0),
        PAUSED(1),
        STOPPED(2),
        PLAYING(3),
        READY(4),
        NOT_READY(5),
        ERROR(6);

        private int type = 0;

        MEDIA_STATE(int t) {
            type = t;
        }

        public int getNumericType() {
            return type;
        }
    }

    /**
     * Chooses which of the three loaders load calls.
     */
    public static enum LoadType {Assets, Network, File}

    /**
     * Set true by the seek-complete listener, or directly by play when no seek is needed or the
     * source is live.
     */
    boolean mayPlay = false;
    /**
     * Counts frame callbacks; frameAvailable lets the first one pass and acts on the second.
     */
    private int counter = 0;
    /**
     * Guarantees frameAvailableListener is notified at most once per helper.
     */
    private boolean isVideoAlreadyPaused = false;
    /**
     * When true, play never seeks.
     */
    private boolean isLiveStream = false;

    private MediaPlayer mMediaPlayer = null;
    private MEDIA_TYPE mVideoType = MEDIA_TYPE.UNKNOWN;
    private SurfaceTexture mSurfaceTexture = null;
    /**
     * Written only by onBufferingUpdate for the current player.
     */
    private int mCurrentBufferingPercentage = 0;
    /**
     * Low 8 bits of the texture id, e.g. id 5 stays 5; updateVideoData returns it to signal a
     * fresh frame.
     */
    private byte mTextureID = 0;

    /**
     * Read only by loadFromAssets, so it must be set before loading from assets.
     */
    private Context mParentActivity = null;

    private MEDIA_STATE mCurrentState = MEDIA_STATE.NOT_READY;
    /**
     * False means the player is muted after load and paused by frameAvailable once frames arrive.
     */
    private boolean mShouldPlayImmediately = false;
    private int mSeekPosition = 0;
    /**
     * mMediaPlayerLock guards mMediaPlayer and mSurfaceTextureLock guards mSurfaceTexture; load
     * takes them player first, texture second and releases them in reverse.
     */
    private ReentrantLock mMediaPlayerLock = null;
    private ReentrantLock mSurfaceTextureLock = null;

    /**
     * Cleared after its single notification in frameAvailable.
     */
    private OnFrameAvailableListener frameAvailableListener;
    private String fileName = "";
    /**
     * Text of the latest failure, returned by getErrorMessage.
     */
    private String errorMessage;

    /**
     * Must run before any other method, since every lock call dereferences these fields.
     */
    public boolean init() {
        mMediaPlayerLock = new ReentrantLock();
        mSurfaceTextureLock = new ReentrantLock();
        return true;
    }

    /**
     * Player goes first through unload, then the texture is freed under its lock; the locks
     * survive, so setupSurfaceTexture and load can run again.
     */
    public boolean release() {
        unload();
        mSurfaceTextureLock.lock();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        mSurfaceTexture = null;
        mSurfaceTextureLock.unlock();
        return true;
    }

    /**
     * Resets state to NOT_READY and type to UNKNOWN even when no player exists.
     */
    private boolean unload() {
        mMediaPlayerLock.lock();
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                mMediaPlayerLock.unlock();
                errorMessage = "Could not stop playback" + e.getLocalizedMessage();
                Log.e(LOGTAG, errorMessage);
            }

            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The catch branch already unlocks when stop fails, so unlocking here only when still held
        // avoids a second unlock.
        if (mMediaPlayerLock.isHeldByCurrentThread()) {
            mMediaPlayerLock.unlock();
        }
        mCurrentState = MEDIA_STATE.NOT_READY;
        mVideoType = MEDIA_TYPE.UNKNOWN;
        return true;
    }

    /**
     * Returns false only when a player exists or the state is READY; a failing loader still
     * returns true, leaving state ERROR and type UNKNOWN for the caller to check. The arguments
     * are stored even when nothing is loaded.
     */
    public boolean load(LoadType loadType, boolean isLiveStream, String filename, boolean isShouldPlayImmediately) {
        this.isLiveStream = isLiveStream;
        this.fileName = filename;
        this.mShouldPlayImmediately = isShouldPlayImmediately;
        boolean result = true;
        mMediaPlayerLock.lock();
        mSurfaceTextureLock.lock();
        if ((mCurrentState != MEDIA_STATE.READY) && (mMediaPlayer == null)) {
            boolean success = false;

            switch (loadType) {
                case Assets:
                    success = loadFromAssets(filename);
                    break;
                case Network:
                    success = loadFromNetwork(filename);
                    break;
                case File:
                    success = loadFromFile(filename);
                    break;
            }

            // Placed after the switch because each loader assigns mMediaPlayer as its first step.
            mMediaPlayer.setOnSeekCompleteListener(mediaPlayer -> { mayPlay = true; });

            mSeekPosition = CURRENT_POSITION;

            // ON_TEXTURE unlocks pause, seekTo, play and the getters; UNKNOWN keeps them returning
            // -1 or false.
            if (success) {
                mVideoType = MEDIA_TYPE.ON_TEXTURE;
            } else {
                mVideoType = MEDIA_TYPE.UNKNOWN;
            }

        } else {
            Log.d(LOGTAG, "Already loaded");
            result = false;
        }

        // setVolume does nothing while the state is NOT_READY or ERROR, so onPrepared mutes again
        // once the state is READY.
        if (!mShouldPlayImmediately) {
            setVolume(0.0f);
        }

        mSurfaceTextureLock.unlock();
        mMediaPlayerLock.unlock();
        return result;
    }

    /**
     * prepare runs synchronously; the asset descriptor is closed once setDataSource has read
     * offset and length.
     */
    private boolean loadFromAssets(String filename) {
        try {
            mMediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = mParentActivity.getAssets().openFd(filename);
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            initMediaPlayer();
            mMediaPlayer.prepare();
        } catch (Exception e) {
            errorMessage = "LOAD FROM ASSETS. Error while creating the MediaPlayer: " + filename + " " + e.getLocalizedMessage();
            Log.e(LOGTAG, errorMessage);
            mCurrentState = MEDIA_STATE.ERROR;
            return false;
        }
        return true;
    }

    /**
     * Any failure deletes the file at filename before reporting ERROR; the stream is closed on
     * both paths.
     */
    private boolean loadFromFile(String filename) {

        FileInputStream stream = null;
        try {
            mMediaPlayer = new MediaPlayer();
            stream = new FileInputStream(filename);
            mMediaPlayer.setDataSource(stream.getFD());
            initMediaPlayer();
            mMediaPlayer.prepare();
            stream.close();
        } catch (Exception e) {
            deleteFile(filename);
            errorMessage = "LOAD FROM FILE. Error while creating the MediaPlayer: " + filename + " " + e.getLocalizedMessage();
            Log.e(LOGTAG, errorMessage);
            mCurrentState = MEDIA_STATE.ERROR;
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Failures are printed and swallowed, so a caller never sees an exception from deletion.
     */
    private void deleteFile(String fileName) {
        try {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * prepareAsync returns at once; readiness arrives later through onPrepared.
     */
    private boolean loadFromNetwork(String filename) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(filename);
            initMediaPlayer();
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            errorMessage = "LOAD FROM NETWORK. Error while creating the MediaPlayer: " + filename + " " + e.getLocalizedMessage();
            Log.e(LOGTAG, errorMessage);
            mCurrentState = MEDIA_STATE.ERROR;
            return false;
        }
        return true;
    }

    /**
     * Registers this object for info, prepared, buffering, completion and error events, routes
     * audio as music, and points output at mSurfaceTexture, so setupSurfaceTexture must run before
     * any load.
     */
    private void initMediaPlayer() {

        // Listen for MediaPlayer events
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);

        // Build.VERSION_CODES.LOLLIPOP corresponds to Android API 21 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            mMediaPlayer.setAudioAttributes(audioAttributes);
        } else {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // The wrapper Surface is released right after setSurface; the helper keeps no reference to
        // it.
        Surface surface = new Surface(mSurfaceTexture);
        mMediaPlayer.setSurface(surface);
        surface.release();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public MEDIA_STATE getStatus() {
        return mCurrentState;
    }

    /**
     * Overrides the state with no player call, which changes what play, pause, stop and the
     * getters allow.
     */
    public void setStatus(MEDIA_STATE newState) {
        mCurrentState = newState;
    }

    /**
     * Returns -1 when the type is not ON_TEXTURE, the state is NOT_READY or ERROR, no player
     * exists, or any exception occurs.
     */
    public int getVideoWidth() {
        try {
            if (isNotPlayableOnTexture()) {
                return -1;
            }

            if ((mCurrentState == MEDIA_STATE.NOT_READY) || (mCurrentState == MEDIA_STATE.ERROR)) {
                return -1;
            }

            int result = -1;
            mMediaPlayerLock.lock();
            if (mMediaPlayer != null) {
                result = mMediaPlayer.getVideoWidth();
            }

            mMediaPlayerLock.unlock();
            return result;
        } catch (Exception e) {
            return -1;
        }
    }

    private boolean isNotPlayableOnTexture() {
        return mVideoType != MEDIA_TYPE.ON_TEXTURE;
    }

    public int getVideoHeight() {
        try {
            if (isNotPlayableOnTexture()) {
                return -1;
            }

            if ((mCurrentState == MEDIA_STATE.NOT_READY) || (mCurrentState == MEDIA_STATE.ERROR)) {
                return -1;
            }

            int result = -1;
            mMediaPlayerLock.lock();
            if (mMediaPlayer != null) {
                result = mMediaPlayer.getVideoHeight();
            }

            mMediaPlayerLock.unlock();
            return result;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Duration in milliseconds is divided as int before widening, so 90500 ms gives 90.0 and the
     * fraction is lost.
     */
    public float getLength() {
        try {
            if (isNotPlayableOnTexture()) {
                return -1;
            }

            if ((mCurrentState == MEDIA_STATE.NOT_READY) || (mCurrentState == MEDIA_STATE.ERROR)) {
                return -1;
            }

            int result = -1;
            mMediaPlayerLock.lock();
            if (mMediaPlayer != null) {
                result = mMediaPlayer.getDuration() / 1000;
            }

            mMediaPlayerLock.unlock();
            return result;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns true only if the player was playing and paused; the state becomes PAUSED only in
     * that case.
     */
    public boolean pause() {
        if (isNotPlayableOnTexture()) {
            return false;
        }

        boolean result = false;
        if ((mCurrentState != MEDIA_STATE.NOT_READY) && (mCurrentState != MEDIA_STATE.ERROR)) {
            mMediaPlayerLock.lock();
            if (mMediaPlayer != null) {
                try {
                    if (isPlaying()) {
                        mMediaPlayer.pause();
                        mCurrentState = MEDIA_STATE.PAUSED;
                        result = true;
                    }
                } catch (Exception e) {
                    mMediaPlayerLock.unlock();
                    errorMessage = "Could not pause playback " + e.getLocalizedMessage();
                    Log.e(LOGTAG, errorMessage);
                }
            }

            // Unlocks only if the catch branch has not already done so.
            if (mMediaPlayerLock.isLocked()) {
                mMediaPlayerLock.unlock();
            }
        }

        return result;
    }

    public boolean stop() {
        if (isNotPlayableOnTexture()) {
            return false;
        }

        boolean result = false;
        if ((mCurrentState != MEDIA_STATE.NOT_READY) && (mCurrentState != MEDIA_STATE.ERROR)) {
            mMediaPlayerLock.lock();
            if (mMediaPlayer != null) {
                // Set before the player call, so the state reads STOPPED even when stop throws;
                // the result is true whenever a player exists.
                mCurrentState = MEDIA_STATE.STOPPED;
                try {
                    mMediaPlayer.stop();
                } catch (Exception e) {
                    mMediaPlayerLock.unlock();
                    errorMessage = "Could not stop playback " + e.getLocalizedMessage();
                    Log.e(LOGTAG, errorMessage);
                }
                result = true;
            }

            if (mMediaPlayerLock.isHeldByCurrentThread()) {
                mMediaPlayerLock.unlock();
            }
        }

        return result;
    }

    /**
     * No lock or null check; pause calls it only after confirming mMediaPlayer is not null.
     */
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    /**
     * Latches the newest frame into the texture only while PLAYING and returns mTextureID then;
     * any other case returns -1. updateTexImage needs the texture's GL context current on the
     * calling thread.
     */
    public byte updateVideoData() {
        try {
            if (isNotPlayableOnTexture()) {
                Log.d(LOGTAG, "Cannot update the data of this video since it is not on texture");
                return -1;
            }

            byte result = -1;
            mSurfaceTextureLock.lock();
            if ((mSurfaceTexture != null) && (mCurrentState == MEDIA_STATE.PLAYING)) {
                mSurfaceTexture.updateTexImage();
                result = mTextureID;
            }

            mSurfaceTextureLock.unlock();
            return result;
        } catch (Exception e) {
            if (mSurfaceTextureLock.isLocked()) {
                mSurfaceTextureLock.unlock();
            }
            return -1;
        }
    }

    /**
     * Position is in milliseconds; on API 26 and above SEEK_CLOSEST lands on the nearest frame
     * rather than only a sync frame. Returns true whenever a player exists, even if the seek
     * threw.
     */
    public boolean seekTo(int position) {
        try {
            if (isNotPlayableOnTexture()) {
                return false;
            }

            if ((mCurrentState == MEDIA_STATE.NOT_READY) || (mCurrentState == MEDIA_STATE.ERROR)) {
                return false;
            }

            boolean result = false;
            mMediaPlayerLock.lock();
            if (mMediaPlayer != null) {
                try {
                    // Build.VERSION_CODES.O corresponds to Android API 26 and above
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mMediaPlayer.seekTo((long) position, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mMediaPlayer.seekTo(position);
                    }
                } catch (Exception e) {
                    mMediaPlayerLock.unlock();
                    errorMessage = "Could not seek to position " + e.getLocalizedMessage();
                    Log.e(LOGTAG, errorMessage);
                }
                result = true;
            }

            mMediaPlayerLock.unlock();
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Position in milliseconds, or -1 under the same conditions as getVideoWidth.
     */
    public int getCurrentPosition() {
        try {
            if (isNotPlayableOnTexture()) {
                return -1;
            }

            if ((mCurrentState == MEDIA_STATE.NOT_READY) || (mCurrentState == MEDIA_STATE.ERROR)) {
                return -1;
            }

            int result = -1;
            mMediaPlayerLock.lock();
            if (mMediaPlayer != null) {
                result = mMediaPlayer.getCurrentPosition();
            }

            mMediaPlayerLock.unlock();
            return result;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Applies the same value to left and right channels, e.g. 0.0 mutes and 1.0 is full volume.
     */
    public boolean setVolume(float value) {
        if (isNotPlayableOnTexture()) {
            return false;
        }

        boolean result = false;
        if ((mCurrentState != MEDIA_STATE.NOT_READY) && (mCurrentState != MEDIA_STATE.ERROR)) {
            mMediaPlayerLock.lock();
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.setVolume(value, value);
                    result = true;
                } catch (Exception localException) {
                }
            }
            mMediaPlayerLock.unlock();
        }

        return result;
    }

    public int getCurrentBufferingPercentage() {
        return mCurrentBufferingPercentage;
    }

    /**
     * Events from any other MediaPlayer instance are ignored, so a replaced player cannot
     * overwrite the percentage.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mMediaPlayerLock.lock();
        if ((mMediaPlayer != null) && (mp == mMediaPlayer)) {
            mCurrentBufferingPercentage = percent;
        }
        mMediaPlayerLock.unlock();
    }

    public void setActivity(Context newActivity) {
        mParentActivity = newActivity;
    }

    /**
     * Sets REACHED_END without taking a lock.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mCurrentState = MEDIA_STATE.REACHED_END;
    }

    /**
     * Each new frame from the texture is forwarded to frameAvailable.
     */
    void setupSurfaceTexture(int nativeVideoID) {
        // Wrap the given texture in a SurfaceTexture
        mSurfaceTextureLock.lock();
        mSurfaceTexture = new SurfaceTexture(nativeVideoID);
        mSurfaceTexture.setOnFrameAvailableListener(surfaceTexture -> {
            frameAvailable();
        });

        mTextureID = (byte) nativeVideoID;
        mSurfaceTextureLock.unlock();
    }

    void setOnFrameAvailableListener(OnFrameAvailableListener frameAvailableListener) {
        this.frameAvailableListener = frameAvailableListener;
    }

    /**
     * Copies the texture's 4x4 transform into mtx, which needs at least 16 floats, and
     * re-registers the frame callback on each call.
     */
    public void getSurfaceTextureTransformMatrix(float[] mtx) {
        mSurfaceTextureLock.lock();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.getTransformMatrix(mtx);
            mSurfaceTexture.setOnFrameAvailableListener(surfaceTexture -> {
                frameAvailable();
            });
        }
        mSurfaceTextureLock.unlock();
    }

    /**
     * With immediate play off and a listener set, the first frame only bumps counter from 0 to 1;
     * the second pauses, restores volume to 1.0, notifies once and drops the listener. Later
     * frames still call pause and setVolume.
     */
    private void frameAvailable() {
        if (frameAvailableListener != null && !mShouldPlayImmediately) {
            if (counter < 1) {
                counter++;
            } else {
                this.pause();
                this.setVolume(1.0f);
                if (!isVideoAlreadyPaused) {
                    isVideoAlreadyPaused = true;
                    frameAvailableListener.frameAvailable();
                    frameAvailableListener = null;
                }
            }
        }
    }

    /**
     * Calls play with the stored seek position before setting READY, then mutes again when
     * playback is not immediate and resets the seek target.
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        play(mSeekPosition);
        mCurrentState = MEDIA_STATE.READY;
        if (!mShouldPlayImmediately) {
            setVolume(0.0f);
        }

        mSeekPosition = CURRENT_POSITION;
    }

    /**
     * Checks type and state first, then seeks only for a non-live source whose position differs
     * from seekPosition, e.g. position 0 with target 0 skips the seek. The state becomes PLAYING
     * and true is returned even if start throws.
     */
    boolean play(int seekPosition) {
        if (isNotPlayableOnTexture()) {
            errorMessage = "Cannot play this video on texture, it was either not requested on search or is not supported on this plattform";
            Log.e(LOGTAG, "Cannot play this video on texture, it was either not requested on search or is not supported on this plattform");
            return false;
        }

        if ((mCurrentState == MEDIA_STATE.NOT_READY) || (mCurrentState == MEDIA_STATE.ERROR)) {
            errorMessage = "Cannot play this video if it is not ready";
            Log.e(LOGTAG, "Cannot play this video if it is not ready");
            return false;
        }

        if (!isLiveStream) {
            if (getCurrentPosition() != seekPosition) {
                seekTo(seekPosition);
            } else {
                mayPlay = true;
            }
        } else {
            mayPlay = true;
        }

        mMediaPlayerLock.lock();
        try {
            mMediaPlayer.start();
        } catch (Exception e) {
            if (mMediaPlayerLock.isLocked()) {
                mMediaPlayerLock.unlock();
            }
            errorMessage = "Could not start playback " + e.getLocalizedMessage();

            Log.e(LOGTAG, errorMessage);
        }
        // Reached on both paths of the try, so a failed start still reports PLAYING.
        mCurrentState = MEDIA_STATE.PLAYING;
        if (mMediaPlayerLock.isLocked()) {
            mMediaPlayerLock.unlock();
        }
        return true;
    }

    /**
     * Handles errors only for the current player: builds a description from the error code,
     * unloads, sets ERROR and deletes the stored file name. Returning true tells MediaPlayer the
     * error is handled, so onCompletion is not called afterwards.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mMediaPlayer) {
            String errorDescription = "";
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    errorDescription = "Unspecified media player error";
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    errorDescription = "Media server died";
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    errorDescription = "The video is streamed and its container is not valid for progressive playback";
                    break;
                default:
                    errorDescription = "Unknown error " + what;
            }

            errorMessage = "Error while opening the file. Unloading the media player " + "(" + errorDescription + ", " + extra + ")";
            Log.e(LOGTAG, "ON_ERROR " + errorMessage);
            unload();
            mCurrentState = MEDIA_STATE.ERROR;
            if (this.fileName != null) {
                deleteFile(this.fileName);
            }
            return true;
        }

        return false;
    }

    /**
     * Returning false reports every info event as unhandled.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }
}
