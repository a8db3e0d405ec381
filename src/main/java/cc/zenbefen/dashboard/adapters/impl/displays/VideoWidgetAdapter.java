/*
 * Shows a widget's video in a rounded, clipped container, with a progress bar, a message line, a
 * thumbnail and a play button around it. The initView step finds the views, resolves the corner
 * radius from the theme and installs playback, error, completion and buffering listeners. Each
 * bind validates the URL and reloads the player only when the URI differs, starting playback only
 * while isActive() is true. The enabled state and the onPause and onResume callbacks start or
 * pause playback. Clicks on the container are passed one parent up to the click listener, while
 * the play button sends a video action event through the attached handler.
 */
package cc.zenbefen.dashboard.adapters.impl.displays;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenbefen.dashboard.ThemeAttrs;
import cc.zenbefen.dashboard.AttrIdTable;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.DashboardStrings;
import cc.zenbefen.dashboard.WidgetAction;
import cc.zenbefen.dashboard.views.video.VideoView;

import cc.zenbefen.theme.utils.RoundOutlineProvider;
import app.widget.adapter.LifecycleWidgetView;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.Video;

public class VideoWidgetAdapter extends LifecycleWidgetView {

    private VideoView videoView;
    private ProgressBar progressBar;
    private TextView messageView;

    private ImageView thumbnailView;
    private View clipView;
    private View playButton;

    private RoundOutlineProvider cornerOutline;

    private ParentClickListener clickDelegate;
    private ActionClickListener actionClickListener;

    public VideoWidgetAdapter() {
        super(DashboardLayouts.video);
    }

    /**
     * Tapping the video pauses or resumes playback, showing the thumbnail while paused. The
     * thumbnail is looked up two parents above the video view, so the view must sit at that depth
     * in the layout.
     */
    private static void togglePlayback(View view) {
        VideoView videoView = (VideoView) view;
        if (videoView.getVideoUri() != null) {
            View root = (View) view.getParent().getParent();
            ImageView thumbnailView = root.findViewById(DashboardIds.thumbnail);

            if (videoView.isPlaying()) {
                videoView.pause();
                thumbnailView.setVisibility(View.VISIBLE);
            } else {
                videoView.start();
                thumbnailView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static void hideProgress(VideoView videoView) {
        // Called once playback begins. It finds the progress bar two parents up, the same layout
        // depth that togglePlayback relies on.
        View root = (View) videoView.getParent().getParent();

        ProgressBar progressBar = root.findViewById(DashboardIds.progress);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setClickListener(View view, Widget widget, View.OnClickListener clickListener) {
        super.setClickListener(view, widget, clickListener);
        // Depth 1 makes container clicks reach the listener with the container's parent as the
        // clicked view.
        clickDelegate.setDelegate(clickListener, 1);
    }

    @Override
    public void applyEnabledState(View view, Widget widget, boolean mode) {
        super.applyEnabledState(view, widget, mode);

        Video video = (Video) widget;

        // When the mode flag is true and the video is not playing, playback starts. Until the
        // player is ready, either the no-URL message or the progress bar is shown, depending on
        // whether the widget has a URL.
        if (mode) {
            if (!videoView.isPlaying()) {
                videoView.requestFocus();
                videoView.start();

                if (!videoView.isReady()) {
                    boolean isNoUrl = TextUtils.isEmpty(video.getUrl());
                    if (isNoUrl) {
                        showNoUrlText(messageView);
                        messageView.setVisibility(View.VISIBLE);
                    } else {
                        // keep progress visible until the video is ready
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // When the mode flag is false, playback pauses and the overlays are hidden so the
            // video surface itself shows.
            videoView.pause();

            videoView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            thumbnailView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receiving the widget that changed.
     *
     * @param widget The widget that have changed.
     */
    @Override
    public void bindWidget(View v, Widget widget) {
        super.bindWidget(v, widget);

        Video video = (Video) widget;
        actionClickListener.setWidgetId(widget.getId());

        String url = video.getUrl();
        // A URL that fails Video.isValidUrl is treated exactly like a missing one.
        url = Video.isValidUrl(url) ? url : "";

        boolean isNoUrl = TextUtils.isEmpty(url);
        if (isNoUrl) {
            messageView.setText(DashboardStrings.videoNoUrl);
            messageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            // Clears the player only if a URI was loaded, so a repeated bind with no URL does
            // nothing extra.
            if (videoView.getVideoUri() != null) {
                videoView.clear();
            }
        } else {
            if (isActive()) {
                messageView.setVisibility(View.INVISIBLE);
            } else {
                // When isActive() is false, the URL text is shown in place of the video.
                messageView.setText(url);
                messageView.setVisibility(View.VISIBLE);
            }

            Uri uri = Uri.parse(url);
            // The player is stopped and reloaded only when the URI is new or different, so
            // rebinding the same URL doesn't restart the stream.
            if (videoView.getVideoUri() == null || (!uri.equals(videoView.getVideoUri()))) {
                videoView.stopPlayback();
                videoView.setVideoURI(uri);

                if (isActive()) {
                    // Start video
                    videoView.start();
                }
            }

            if (videoView.getVisibility() == View.INVISIBLE) {
                videoView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void showNoUrlText(TextView messageView) {
        messageView.setText(DashboardStrings.videoNoUrl);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause and resume affect playback only while isActive() is true and a view is bound.
        if (isActive() && videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isActive() && videoView != null && (!videoView.isPlaying())) {
            videoView.start();
        }
    }

    @Override
    protected void initView(Context context, View view, Widget widget) {
        videoView = (VideoView) view.findViewById(DashboardIds.videoView);

        clipView = view.findViewById(DashboardIds.videoContainer);

        cornerOutline = new RoundOutlineProvider();

        TypedValue cornerSizeResId = new TypedValue();
        // Corner radius is resolved in two steps: the theme attribute gives a style resource, and
        // the radius is read from that style, defaulting to 0 px if unset.
        context.getTheme().resolveAttribute(ThemeAttrs.videoCornerStyle, cornerSizeResId, true);
        TypedArray a = context.obtainStyledAttributes(cornerSizeResId.resourceId, AttrIdTable.cornerStyle);
        int radius = a.getDimensionPixelSize(AttrIdTable.cornerStyle_radius, 0);
        cornerOutline.setRadius(radius);
        // TypedArray must be recycled once the value is read.
        a.recycle();

        clipView.setOutlineProvider(cornerOutline);
        // Clipping to the outline rounds the video's corners, not just the drawn background.
        clipView.setClipToOutline(true);

        progressBar = (ProgressBar) view.findViewById(DashboardIds.progress);
        messageView = (TextView) view.findViewById(DashboardIds.message);

        thumbnailView = (ImageView) view.findViewById(DashboardIds.thumbnail);

        playButton = view.findViewById(DashboardIds.actionButton);
        // actionClickListener is created here, and bindWidget and attachHandler call into it, so
        // this method must run before either.
        playButton.setOnClickListener(actionClickListener = new ActionClickListener());

        videoView.setOnClickListener(VideoWidgetAdapter::togglePlayback);
        videoView.setOnVideoPlayingListener(VideoWidgetAdapter::hideProgress);
        // Listeners get the view references directly, because those fields are nulled in
        // releaseView.
        videoView.setOnErrorListener(new VideoErrorListener(videoView, progressBar, messageView));
        videoView.setOnCompletionListener(new VideoCompletionListener(videoView));
        videoView.setOnInfoListener(new VideoInfoListener(progressBar));

        clickDelegate = new ParentClickListener();
        clipView.setOnClickListener(clickDelegate);
    }

    @Override
    protected void releaseView(View v) {
        // Pausing first and then stopping releases the player before the references are dropped.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        videoView.stopPlayback();

        clipView.setOnClickListener(null);
        playButton.setOnClickListener(null);

        videoView = null;
        progressBar = null;
        messageView = null;

        thumbnailView = null;
        clipView = null;
        playButton = null;

        cornerOutline = null;

        clickDelegate = null;
    }

    @Override
    public void attachHandler(View view, WidgetEventHandler widgetEventHandler) {
        super.attachHandler(view, widgetEventHandler);
        actionClickListener.setActionListener(widgetEventHandler);
    }

    private static final class ActionClickListener implements View.OnClickListener {

        private WidgetEventHandler actionListener;
        private int widgetId;

        void setActionListener(WidgetEventHandler actionListener) {
            this.actionListener = actionListener;
        }

        void setWidgetId(int id) {
            this.widgetId = id;
        }

        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                // Sends a video action event tagged with the widget id from the last bind. Nothing
                // is sent until a handler is attached.
                actionListener.onValueEvent(widgetId, new WidgetAction(DashboardIds.videoAction));
            }
        }
    }

    private static final class VideoErrorListener implements MediaPlayer.OnErrorListener {

        private final VideoView videoView;
        private final ProgressBar progressBar;
        private final TextView messageView;

        VideoErrorListener(VideoView videoView, ProgressBar progressBar, TextView messageView) {
            this.videoView = videoView;
            this.progressBar = progressBar;
            this.messageView = messageView;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // When the media server dies, playback is restarted. Other errors show the error
            // message and hide the video and progress bar.
            if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                videoView.start();
            } else {
                messageView.setText(DashboardStrings.videoError);
                messageView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    }

    private static final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

        private final VideoView videoView;

        VideoCompletionListener(VideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Restarting on completion makes the video loop.
            videoView.start();
        }
    }

    private static final class VideoInfoListener implements MediaPlayer.OnInfoListener {

        private final ProgressBar progressBar;

        VideoInfoListener(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Only the end of buffering hides the progress bar. All info events are reported as
            // handled.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            return true;
        }
    }

    protected static final class ParentClickListener implements View.OnClickListener {

        private View.OnClickListener targetListener;
        private int parentDepth = 0;

        void setDelegate(View.OnClickListener listener, int nestedLevel) {
            this.targetListener = listener;
            this.parentDepth = nestedLevel;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a delegate is set.
            if (targetListener == null) return;

            View view = v;
            int depth = parentDepth;
            // Walks up parentDepth parents before passing the view to the listener. Example: depth
            // 1 on a container click passes the container's parent, and depth 0 passes the clicked
            // view itself.
            while (depth > 0) {
                view = (View) view.getParent();
                depth--;
            }

            targetListener.onClick(view);
        }
    }

}
