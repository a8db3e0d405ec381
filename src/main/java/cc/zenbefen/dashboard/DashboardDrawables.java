/*
 * Gives dashboard views named handles to R.drawable ids, such as the player's playing and stopped
 * images and the RGB picker backgrounds; each is an id to load through Resources or
 * setImageResource, not a Drawable.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Drawables of the dashboard views, from the app's R.
 */
public final class DashboardDrawables {

    public static final int ic_animation_fade = R.drawable.ic_animation_fade;
    public static final int ic_animation_solid = R.drawable.ic_animation_solid;
    public static final int legendIcon = R.drawable.legend_icon;
    public static final int pane_rgb_color_picker_bg = R.drawable.pane_rgb_color_picker_bg;
    public static final int pane_rgb_gradient_mask = R.drawable.pane_rgb_gradient_mask;
    public static final int playerPlaying = R.drawable.player_playing;
    public static final int playerStopped = R.drawable.player_stopped;
    public static final int sliderImage = R.drawable.slider_image;

    private DashboardDrawables() {
    }
}
