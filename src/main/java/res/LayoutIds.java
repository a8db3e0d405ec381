/*
 * Gives the layouts of the widget screens Java names; each field copies one R.layout value.
 * superGraphFullscreen is the only field whose name differs from its resource, which is
 * activity_super_graph_fullscreen.
 */
package res;

import com.zenbefen.android.R;

/**
 * Layouts of the widgets' own screens.
 */
public final class LayoutIds {

    public static final int activity_alias_name = R.layout.activity_alias_name;
    public static final int activity_time_input = R.layout.activity_time_input;
    public static final int activity_rgb_light_control = R.layout.activity_rgb_light_control;
    public static final int superGraphFullscreen = R.layout.activity_super_graph_fullscreen;
    public static final int activity_video_fullscreen = R.layout.activity_video_fullscreen;

    private LayoutIds() {
    }
}
