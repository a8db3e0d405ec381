/*
 * Robolectric tests of XAxisLabelRenderer.drawLabels on MPAndroidChart objects set up so x values
 * map one to one onto pixels across a 1000 px chart. drawLabel is overridden to record only each
 * label's x, and every label formats to the same text. Each test therefore reasons in multiples of
 * labelWidth, measured once with the renderer's own paint. drawLabelsAt writes the entries
 * straight into the axis's public fields, skipping the axis's own entry computation.
 */
package cc.zenbefen.dashboard.views.supergraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The super graph's time labels under the chart: which are drawn, and where. */
@RunWith(RobolectricTestRunner.class)
public class XAxisLabelRendererTest {

    private static final String LABEL = "12:00";

    private final List<Float> drawnAt = new ArrayList<>();
    private XAxis xAxis;
    private XAxisLabelRenderer renderer;
    private float labelWidth;

    @Before
    public void setUp() {
        // Utils must be initialised with a context before text widths are measured below.
        Utils.init(RuntimeEnvironment.getApplication());
        ViewPortHandler viewPort = new ViewPortHandler();
        viewPort.setChartDimens(1000f, 200f);
        // Zero offsets make the content area the whole 1000 x 200 chart.
        viewPort.restrainViewPort(0f, 0f, 0f, 0f);
        // x values 0..1000 map to pixels 0..1000
        Transformer transformer = new Transformer(viewPort);
        // Minimum x 0 over a range of 1000 onto a 1000 px content width makes one x unit one
        // pixel.
        transformer.prepareMatrixValuePx(0f, 1000f, 1f, 0f);
        transformer.prepareMatrixOffset(false);
        xAxis = new XAxis();
        xAxis.setValueFormatter((value, axis) -> LABEL);
        renderer = new XAxisLabelRenderer(viewPort, xAxis, transformer) {
            @Override
            protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
                drawnAt.add(x);
            }
        };
        labelWidth = Utils.calcTextWidth(renderer.getPaintAxisLabels(), LABEL);
        // Guards the spacing tests, whose numbers all depend on a real label width.
        assertTrue(labelWidth > 0);
    }

    private void drawLabelsAt(float... xs) {
        xAxis.mEntries = xs;
        xAxis.mEntryCount = xs.length;
        // The anchor (0.5, 0) centres each label on its x, so a label covers x ± labelWidth/2.
        renderer.drawLabels(new Canvas(), 180f, MPPointF.getInstance(0.5f, 0f));
    }

    @Test
    public void labelsFarEnoughApartAreAllDrawnAtTheirValues() {
        // Neighbours are 50 px clear of each other, so all three are drawn at their values.
        float step = labelWidth + 50;
        drawLabelsAt(100, 100 + step, 100 + 2 * step);
        assertEquals(3, drawnAt.size());
        assertEquals(100f + step, drawnAt.get(1), 0.01f);
    }

    @Test
    public void aLabelOverlappingThePreviousOneIsLeftOut() {
        // tooClose overlaps the first label by half a width. clear sits more than one and a half
        // widths past 100, so it clears the kept first label.
        float tooClose = 100 + labelWidth / 2;
        float clear = tooClose + labelWidth + 1;
        drawLabelsAt(100, tooClose, clear);
        assertEquals(2, drawnAt.size());
        assertEquals(100f, drawnAt.get(0), 0.01f);
        assertEquals(clear, drawnAt.get(1), 0.01f);
    }

    @Test
    public void labelsCloserThanALabelWidthAreDrawnEveryOther() {
        // Neighbours 0.6 widths apart overlap, but every other one is 1.2 widths apart, so the
        // labels at 0, 2 and 4 steps are drawn.
        float step = labelWidth * 0.6f;
        drawLabelsAt(100, 100 + step, 100 + 2 * step, 100 + 3 * step, 100 + 4 * step);
        assertEquals(3, drawnAt.size());
        assertEquals(100f + 2 * step, drawnAt.get(1), 0.01f);
        assertEquals(100f + 4 * step, drawnAt.get(2), 0.01f);
    }

    @Test
    public void withClippingAvoidedTheEndLabelsStayInsideTheChart() {
        xAxis.setAvoidFirstLastClipping(true);
        drawLabelsAt(0, 500, 1000);
        assertEquals(3, drawnAt.size());
        // Centred at 0 and 1000, the end labels would stick out half a width, so they shift inward
        // to labelWidth/2 and 1000 - labelWidth/2, while the middle one stays at 500.
        assertEquals(labelWidth / 2, drawnAt.get(0), 0.01f);
        assertEquals(500f, drawnAt.get(1), 0.01f);
        assertEquals(1000f - labelWidth / 2, drawnAt.get(2), 0.01f);
    }

    @Test
    public void labelsOutsideTheVisibleRangeAreNotDrawn() {
        // -300 and 1600 map to pixels outside the 0 to 1000 content width.
        drawLabelsAt(-300, 400, 1600);
        assertEquals(1, drawnAt.size());
        assertEquals(400f, drawnAt.get(0), 0.01f);
    }
}
