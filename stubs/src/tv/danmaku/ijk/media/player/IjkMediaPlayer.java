/*
 * Stand-in for ijkplayer's IjkMediaPlayer (a native renderer that is not served): it decodes and
 * shows nothing. prepareAsync opens the URL with an HTTP GET on a background thread, reads the
 * reply's headers and reports prepared (HTTP 2xx) or error (any other status, a bad URL or no
 * connection) on the main thread.
 * Duration: the reply's X-Content-Duration header (seconds) when present, else Content-Length at a
 * fixed 1 Mbit/s (125000 bytes a second); a reply with neither (a live stream) has duration 0 and
 * plays until it is stopped.
 * While playing, the position advances with SystemClock.uptimeMillis; playback completes when it
 * reaches the duration. A seek reports buffering start and, on the next main-loop turn, its end.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final String TAG = "IjkMediaPlayer";
    private static final long BYTES_PER_SECOND = 125000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mReleased;
    private String mPath;
    private boolean mPrepared;
    private boolean mPlaying;
    private long mDuration;
    private long mPosition;
    private long mStartClock;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    @Override
    public void setDataSource(String path) {
        mPath = path;
    }

    @Override
    public void prepareAsync() {
        final String path = mPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                long duration = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    status = connection.getResponseCode();
                    String seconds = connection.getHeaderField("X-Content-Duration");
                    long length = connection.getContentLengthLong();
                    if (seconds != null) {
                        duration = (long) (Double.parseDouble(seconds.trim()) * 1000);
                    } else if (length > 0) {
                        duration = length * 1000 / BYTES_PER_SECOND;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Log.w(TAG, "cannot open " + path + ": " + e);
                }
                final int code = status;
                final long time = duration;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mReleased) {
                            return;
                        }
                        if (code / 100 == 2) {
                            mPrepared = true;
                            mDuration = time;
                            if (mOnPreparedListener != null) {
                                mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                            }
                        } else if (mOnErrorListener != null) {
                            // Unlike the library, whose native player fills the extra argument
                            // with its own error codes, this stub passes the HTTP status there, or
                            // 0 when no reply arrived.
                            mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, code);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    @Override
    public void start() {
        if (mPrepared && !mPlaying) {
            mStartClock = SystemClock.uptimeMillis();
            mPlaying = true;
            scheduleCompletion();
        }
    }

    @Override
    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    @Override
    public void seekTo(long msec) {
        if (!mPrepared) {
            return;
        }
        mPosition = Math.max(0, mDuration > 0 ? Math.min(msec, mDuration) : msec);
        mStartClock = SystemClock.uptimeMillis();
        info(MEDIA_INFO_BUFFERING_START);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                info(MEDIA_INFO_BUFFERING_END);
            }
        });
        scheduleCompletion();
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        long position = mPosition + SystemClock.uptimeMillis() - mStartClock;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void release() {
        mReleased = true;
        mPlaying = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mPlaying && mDuration > 0) {
            mHandler.postDelayed(mCompletion, mDuration - getCurrentPosition());
        }
    }

    private void info(int what) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(this, what, 0);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
