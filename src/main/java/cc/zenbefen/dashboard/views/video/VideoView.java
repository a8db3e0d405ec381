package cc.zenbefen.dashboard.views.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * The video widget's player: a platform VideoView that remembers the address it plays, knows when
 * the stream is prepared, and tells a listener when the first frame is shown.
 */
public class VideoView extends android.widget.VideoView {

    public interface OnVideoPlayingListener {
        void onVideoPlaying(VideoView videoView);
    }

    private Uri videoUri;
    private boolean ready;
    private OnVideoPlayingListener playingListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnInfoListener infoListener;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The platform view makes itself focusable and takes focus, and the dashboard's scroll
        // view would scroll down to it: a widget in the grid takes no focus.
        setFocusable(false);
        clearFocus();
        super.setOnPreparedListener(mp -> {
            ready = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
        super.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && playingListener != null) {
                playingListener.onVideoPlaying(this);
            }
            return infoListener != null && infoListener.onInfo(mp, what, extra);
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnVideoPlayingListener(OnVideoPlayingListener listener) {
        playingListener = listener;
    }

    @Override
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        ready = false;
        super.setVideoURI(uri);
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    /** Whether the current address has been prepared and can start at once. */
    public boolean isReady() {
        return ready;
    }

    @Override
    public void stopPlayback() {
        ready = false;
        super.stopPlayback();
    }

    /** Stops and forgets the current video. */
    public void clear() {
        stopPlayback();
        videoUri = null;
    }
}
