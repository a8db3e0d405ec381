// Stand-in for CameraX's PreviewView (camera not served): the view a Preview shows frames in;
// here a plain dark view that knows whether frames are streaming to it.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {

    private boolean streaming;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return streaming -> this.streaming = streaming;
    }

    public boolean isStreaming() {
        return streaming;
    }
}
