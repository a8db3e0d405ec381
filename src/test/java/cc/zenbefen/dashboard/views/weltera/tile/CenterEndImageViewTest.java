/*
 * Checks where a CenterEndImageView places its drawable under a right-to-left layout direction. It
 * builds the view in a themed context whose configuration is overridden to right-to-left, lays it
 * out at fixed bounds without a measure pass, and reads the x scale and x translation from the
 * image matrix.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.view.ContextThemeWrapper;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.tiles.TileListTabTest;

/** The image of an image-and-labels tile (SwitchTileBinding's image view), placed at the end edge. */
@RunWith(RobolectricTestRunner.class)
public class CenterEndImageViewTest {

    @Test
    public void inARightToLeftLayoutTheImageSitsAtTheLeftEdgeUnmirrored() {
        TileListTabTest.HostActivity activity = Robolectric.buildActivity(TileListTabTest.HostActivity.class).setup().get();
        Configuration rightToLeft = new Configuration(activity.getResources().getConfiguration());
        // setLayoutDirection takes the direction from the locale, and this locale is a
        // right-to-left one.
        rightToLeft.setLayoutDirection(new Locale("ar"));
        ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.Theme_Zenbefen);
        // applyOverrideConfiguration only works before the wrapper's resources are first used, so
        // it has to come before the view is created with this context.
        context.applyOverrideConfiguration(rightToLeft);
        CenterEndImageView view = new CenterEndImageView(context);
        ShapeDrawable image = new ShapeDrawable();
        // A 20 x 20 intrinsic size gives a known aspect ratio to scale from. A bare ShapeDrawable
        // has no intrinsic size of its own.
        image.setIntrinsicWidth(20);
        image.setIntrinsicHeight(20);
        view.setImageDrawable(image);

        // layout() alone gives the view its 100 x 50 frame. An ImageView recomputes its drawable's
        // matrix when its frame is set, so no measure is needed.
        view.layout(0, 0, 100, 50);

        // 20 x 20 scaled by 2.5 to fill the 50 px height, 50 px wide, at the left edge.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // 50 / 20 = 2.5. The value is positive, so there is no horizontal flip, which would show
        // up as a negative x scale.
        assertEquals(2.5f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(0f, values[Matrix.MTRANS_X], 0.001f);
    }
}
