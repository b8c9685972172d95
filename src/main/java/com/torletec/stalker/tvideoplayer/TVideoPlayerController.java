/*
 * Renders the player's overlay from calls made by TVideoPlayer. onPlayStateChanged sets the centre
 * message and starts or stops a one-second progress loop on a main-looper Handler. The loop reads
 * position and duration from mPlayer, fills the bottom bar and forwards the same values to the
 * listener. Key seeking builds a target in mSeekTarget over key-down events and applies it on key
 * up, and the progress loop treats that field as a flag. setPlayer must come before PLAYING or any
 * seek key, because both read mPlayer without a null check.
 */
package com.torletec.stalker.tvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torletec.stalker.R;

import java.util.Locale;

/**
 * Overlay of TVideoPlayer: a top bar with the title, a bottom bar with position, seek bar and
 * duration (VOD mode only), and a centre message for loading, buffering, pause, end and error.
 * While playing it reports every second to the IUpdateListener: "HH:MM:SS" position and duration,
 * and the progress on a 0-100 scale.
 */
public class TVideoPlayerController extends FrameLayout {

    /**
     * Times are in milliseconds. Seek steps grow from 10 s to 30 s once a held key has repeated
     * FAST_AFTER_REPEATS times.
     */
    private static final long PROGRESS_INTERVAL = 1000;
    private static final long SEEK_STEP = 10000;
    private static final long SEEK_STEP_FAST = 30000;
    private static final int FAST_AFTER_REPEATS = 10;

    /**
     * Decides whether the bottom bar can ever show: only TVideoPlayer.MODE_VOD allows it.
     */
    private final int mMode;
    private final View mTop;
    private final View mBottom;
    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mPosition;
    private final TextView mDuration;
    private final SeekBar mSeekBar;
    private TVideoPlayer mPlayer;
    private IUpdateListener mUpdateListener;
    private boolean mTopBottomVisible;
    /**
     * Pending key-seek target in ms, or -1 when no seek is running. While it is set, the progress
     * loop leaves the position text and seek bar alone so they keep showing the target.
     */
    private long mSeekTarget = -1;
    /**
     * Runs the progress task on the UI thread, where the views it updates live.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself after each run, so it keeps ticking until removeCallbacks cancels it. Posting
     * it twice would start two interleaved loops, which is why onPlayStateChanged always removes
     * it first.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public TVideoPlayerController(Context context, int mode) {
        super(context);
        mMode = mode;
        LayoutInflater.from(context).inflate(R.layout.tvideo_player_controller, this, true);
        mTop = findViewById(R.id.tvp_top);
        mBottom = findViewById(R.id.tvp_bottom);
        mTitle = (TextView) findViewById(R.id.tvp_title);
        mMessage = (TextView) findViewById(R.id.tvp_message);
        mPosition = (TextView) findViewById(R.id.tvp_position);
        mDuration = (TextView) findViewById(R.id.tvp_duration);
        mSeekBar = (SeekBar) findViewById(R.id.tvp_seek);
        // Both bars start hidden and appear on full screen or a toggle.
        setTopBottomVisible(false);
    }

    public void setUpdateListener(IUpdateListener listener) {
        mUpdateListener = listener;
    }

    void setPlayer(TVideoPlayer player) {
        mPlayer = player;
    }

    void setTitle(String title) {
        mTitle.setText(title);
    }

    void onPlayStateChanged(int state) {
        // Any running loop stops first. Only PLAYING and BUFFERING_PLAYING repost it, so every
        // other state freezes the progress display.
        mHandler.removeCallbacks(mProgressTask);
        // A string resource id, or 0 for no message, which hides the centre text (PLAYING and
        // IDLE).
        int message = 0;
        switch (state) {
            case TVideoPlayer.STATE_PREPARING:
                message = R.string.tvp_loading;
                break;
            case TVideoPlayer.STATE_PLAYING:
                mHandler.post(mProgressTask);
                break;
            case TVideoPlayer.STATE_BUFFERING_PLAYING:
                message = R.string.tvp_buffering;
                mHandler.post(mProgressTask);
                break;
            case TVideoPlayer.STATE_PAUSED:
            case TVideoPlayer.STATE_BUFFERING_PAUSED:
                message = R.string.tvp_paused;
                break;
            case TVideoPlayer.STATE_COMPLETED:
                message = R.string.tvp_completed;
                break;
            case TVideoPlayer.STATE_ERROR:
                message = R.string.tvp_error;
                break;
            // Idle clears a leftover target from an interrupted seek so it cannot block progress
            // updates, and zeroes the displays for the next stream.
            case TVideoPlayer.STATE_IDLE:
                mSeekTarget = -1;
                mSeekBar.setProgress(0);
                mPosition.setText(R.string.tvp_zero_time);
                mDuration.setText(R.string.tvp_zero_time);
                break;
        }
        if (message != 0) {
            mMessage.setText(message);
        }
        mMessage.setVisibility(message != 0 ? VISIBLE : GONE);
    }

    void onFullScreenChanged(boolean fullScreen) {
        setTopBottomVisible(fullScreen);
    }

    void toggleTopBottom() {
        setTopBottomVisible(!mTopBottomVisible);
    }

    /**
     * Key down moves the seek target by 10 s (30 s once the key has repeated a while) and shows it;
     * key up seeks the player there.
     */
    void seekByKey(int direction, int keyAction, int repeatCount) {
        // A duration of 0 or less ignores seek keys entirely, which also keeps the division below
        // from dividing by zero.
        long duration = mPlayer.getDuration();
        if (duration <= 0) {
            return;
        }
        if (keyAction == KeyEvent.ACTION_DOWN) {
            // The first key-down of a seek starts from the playback position; later repeats build
            // on the previous target.
            if (mSeekTarget < 0) {
                mSeekTarget = mPlayer.getCurrentPosition();
            }
            long step = repeatCount < FAST_AFTER_REPEATS ? SEEK_STEP : SEEK_STEP_FAST;
            // The sign of direction picks forward or back, and the result is clamped to [0,
            // duration]. Example: position 95 000, duration 100 000, direction +1 gives
            // min(100000, 105000) = 100000.
            mSeekTarget = Math.max(0, Math.min(duration, mSeekTarget + direction * step));
            setTopBottomVisible(true);
            mPosition.setText(formatTime(mSeekTarget));
            // 0-100 scale, truncated: target 30 000 of 120 000 ms gives 25.
            mSeekBar.setProgress((int) (mSeekTarget * 100 / duration));
        } else if (keyAction == KeyEvent.ACTION_UP && mSeekTarget >= 0) {
            mPlayer.seekTo(mSeekTarget);
            mSeekTarget = -1;
        }
    }

    private void setTopBottomVisible(boolean visible) {
        mTopBottomVisible = visible;
        mTop.setVisibility(visible ? VISIBLE : GONE);
        // The top bar follows the flag in every mode; the bottom bar also needs VOD mode.
        mBottom.setVisibility(visible && mMode == TVideoPlayer.MODE_VOD ? VISIBLE : GONE);
    }

    private void updateProgress() {
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        // Integer percentage, truncated, and 0 when the duration is unknown. Example: 61 500 of
        // 123 000 ms gives 50.
        int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
        String positionText = formatTime(position);
        String durationText = formatTime(duration);
        if (mSeekTarget < 0) {
            mPosition.setText(positionText);
            mSeekBar.setProgress(progress);
        }
        // Duration and the listener keep updating during a key seek, and the listener gets the
        // real playback position, not the target.
        mDuration.setText(durationText);
        if (mUpdateListener != null) {
            mUpdateListener.updatePosition(positionText, durationText);
            mUpdateListener.updateProgress(progress);
        }
    }

    /**
     * Milliseconds as "HH:MM:SS", always eight characters below 100 hours.
     */
    private static String formatTime(long millis) {
        // Sub-second milliseconds are dropped: 3 725 400 ms is 3725 s, shown as 01:02:05.
        // Locale.US keeps ASCII digits.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
