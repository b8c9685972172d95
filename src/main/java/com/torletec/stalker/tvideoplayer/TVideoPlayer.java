/*
 * Wraps an IjkMediaPlayer in a FrameLayout that owns a black inner container. The controller sits
 * in that container, and full screen moves the container, not this view. Every state change goes
 * through setState, which logs it and tells the controller and then the optional listener, so both
 * see the same sequence. A media player lives from start() to releasePlayer(): start is accepted
 * only in STATE_IDLE and releasePlayer returns to it, which is how restart replays after an error
 * or the end. Callers set the URL, the controller and, for seeking, MODE_VOD before calling start.
 */
package com.torletec.stalker.tvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view of the live and detail screens. It plays one URL through ijkplayer and hosts a
 * TVideoPlayerController overlay. Full screen moves its content into the activity's content view.
 * The live screens leave the mode at MODE_LIVE; the detail screens set MODE_VOD, which allows
 * seeking by key.
 */
public class TVideoPlayer extends FrameLayout {

    /**
     * The mode only gates updateController; playback itself is the same in both modes.
     */
    public static final int MODE_LIVE = 1000;
    public static final int MODE_VOD = 2000;

    /**
     * seekTo treats 3 to 6 as one range (PLAYING, PAUSED and both buffering states), so these four
     * values must stay contiguous.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    private final FrameLayout mContainer;
    /**
     * Non-null exactly while in full screen. It holds the view that currently contains mContainer,
     * and isFullScreen tests it.
     */
    private ViewGroup mFullScreenParent;
    private TVideoPlayerController mController;
    private IPlayStateListener mPlayStateListener;
    private IMediaPlayer.OnCompletionListener mCompletionListener;
    /**
     * Null before the first start and after releasePlayer. pause, restart and seekTo call it only
     * in states that start has reached.
     */
    private IMediaPlayer mMediaPlayer;
    private int mPlayerMode = MODE_LIVE;
    private int mCurrentState = STATE_IDLE;
    private String mUrl;
    /**
     * Milliseconds to seek to on the next prepare; 0 means none. onPrepared and releasePlayer both
     * reset it.
     */
    private long mSkipToPosition;

    public TVideoPlayer(Context context) {
        this(context, null);
    }

    public TVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        // The container fills this view and holds the controller, so moving it moves the whole
        // overlay in one step.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerMode(int mode) {
        mPlayerMode = mode;
    }

    public void setController(TVideoPlayerController controller) {
        // The old controller is removed first, so a second setController does not stack two
        // overlays.
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        mController.setPlayer(this);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayStateListener(IPlayStateListener listener) {
        mPlayStateListener = listener;
    }

    public void setCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setTitle(String title) {
        if (mController != null) {
            mController.setTitle(title);
        }
    }

    /**
     * The URL takes effect on the next start; a stream that is already open keeps its old URL
     * until releasePlayer and start.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Opens the URL and plays it once prepared. Does nothing unless the player is idle, that is new
     * or released by releasePlayer.
     */
    public void start() {
        // Guarding on STATE_IDLE stops a second start from replacing a live player. To switch
        // streams, call releasePlayer first.
        if (mCurrentState != STATE_IDLE) {
            LogUtil.d("start() ignored in state " + mCurrentState);
            return;
        }
        // Each start makes a new IjkMediaPlayer. The listeners are this view's own fields, so
        // callbacks update the shared mCurrentState.
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setDataSource(mUrl);
        // prepareAsync returns at once, and playback begins in mOnPreparedListener; until then the
        // state reads PREPARING.
        mMediaPlayer.prepareAsync();
        setState(STATE_PREPARING);
    }

    /**
     * As start(), then seeks to the position (milliseconds) once prepared.
     */
    public void start(long position) {
        // The position is stored before start so onPrepared can read it. If start is ignored
        // because the player is not idle, the value stays until the next prepare or releasePlayer.
        mSkipToPosition = position;
        start();
    }

    public void pause() {
        // Pausing during buffering keeps the buffering flag, so mOnInfoListener can later return
        // to PAUSED instead of PLAYING. Other states are left as they are.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    /**
     * Resumes a paused player; after an error or the end it opens the URL again from the start.
     */
    public void restart() {
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            releasePlayer();
            start();
        }
    }

    /**
     * Stops and frees the media player; the view, its controller and the URL stay.
     */
    public void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Reset so that a position from an earlier start(long) is not applied to the next stream.
        mSkipToPosition = 0;
        // Going to IDLE through setState notifies the controller and listener and lets start run
        // again.
        setState(STATE_IDLE);
    }

    /**
     * Full teardown: leaves full screen and frees the media player.
     */
    public void release() {
        // Full screen is left before the player is freed, so the container is back inside this
        // view when the screen tears down.
        if (mFullScreenParent != null) {
            exitFullScreen();
        }
        releasePlayer();
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    public boolean isFullScreen() {
        return mFullScreenParent != null;
    }

    /**
     * Moves the picture and controller into the activity's content view, over everything else.
     */
    public void enterFullScreen() {
        // android.R.id.content is the activity's content view. If it cannot be found, or full
        // screen is already on, nothing changes.
        ViewGroup content = (ViewGroup) getRootView().findViewById(android.R.id.content);
        if (mFullScreenParent != null || content == null) {
            return;
        }
        // The container must leave this view first, because a view can have only one parent and
        // content.addView would otherwise throw.
        removeView(mContainer);
        content.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreenParent = content;
        if (mController != null) {
            mController.onFullScreenChanged(true);
        }
    }

    public void exitFullScreen() {
        if (mFullScreenParent == null) {
            return;
        }
        mFullScreenParent.removeView(mContainer);
        mFullScreenParent = null;
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mController != null) {
            mController.onFullScreenChanged(false);
        }
    }

    /**
     * Shows or hides the controller's top and bottom bars (remote UP/DOWN).
     */
    public void updateControllerTopBottom() {
        if (mController != null) {
            mController.toggleTopBottom();
        }
    }

    /**
     * Seeks by the remote's LEFT (-1) and RIGHT (+1) keys in VOD mode: key down moves the target,
     * key up seeks to it.
     */
    public void updateController(int direction, int keyAction, int repeatCount) {
        // In MODE_LIVE the keys are ignored here, so a live stream cannot be seeked from the
        // remote.
        if (mPlayerMode == MODE_VOD && mController != null) {
            mController.seekByKey(direction, keyAction, repeatCount);
        }
    }

    /**
     * Package-private for the controller; returns 0 when no player exists, as after releasePlayer.
     */
    long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    void seekTo(long position) {
        // The range 3 to 6 covers PLAYING, PAUSED, BUFFERING_PLAYING and BUFFERING_PAUSED. In
        // IDLE, PREPARING, PREPARED, COMPLETED or ERROR the seek is dropped, and in the allowed
        // states mMediaPlayer is non-null.
        if (mCurrentState >= STATE_PLAYING && mCurrentState <= STATE_BUFFERING_PAUSED) {
            mMediaPlayer.seekTo(position);
        }
    }

    private void setState(int state) {
        // The log includes the URL so that transitions from different streams can be told apart.
        LogUtil.d("state " + mCurrentState + " -> " + state + " (" + mUrl + ")");
        mCurrentState = state;
        // The controller is told first and then the listener; both receive every state, including
        // the brief PREPARED just before PLAYING.
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
        if (mPlayStateListener != null) {
            mPlayStateListener.onPlayStateChange(state);
        }
    }

    private final IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            setState(STATE_PREPARED);
            // Playback starts as soon as the media is prepared, so PREPARED never lasts as a
            // state.
            mp.start();
            setState(STATE_PLAYING);
            // For start(90000), playback begins and then jumps to 90 seconds. The stored value is
            // then cleared so a later prepare does not repeat the seek.
            if (mSkipToPosition > 0) {
                mp.seekTo(mSkipToPosition);
                mSkipToPosition = 0;
            }
        }
    };

    private final IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Buffering changes only the buffering half of the state. A paused player that starts
            // buffering becomes BUFFERING_PAUSED, and BUFFERING_END returns it to PAUSED, never to
            // PLAYING.
            boolean paused = mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED;
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(paused ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(paused ? STATE_PAUSED : STATE_PLAYING);
            }
            // Returning true marks every info event as handled, including ones that change no
            // state.
            return true;
        }
    };

    private final IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // The state changes before the outside completion listener runs, so that listener sees
            // isCompleted() as true and may call restart.
            setState(STATE_COMPLETED);
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            LogUtil.e("error " + what + "/" + extra + " playing " + mUrl);
            // Returning true marks the error as handled. The state stays ERROR until restart or
            // releasePlayer.
            setState(STATE_ERROR);
            return true;
        }
    };
}
