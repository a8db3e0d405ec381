/*
 * Checks the data stream cap that PlanTypeHelper gives for DATA_STREAM_LIST: 30 on FREE and 200 on
 * PRO_500.
 */
package billing;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.model.additional.DataStreamListLimit;
import com.zenbefen.android.model.additional.PlanFeature;
import com.zenbefen.android.model.additional.PlanFeatureMode;
import com.zenbefen.android.model.core.billing.PlanType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanTypeHelperTest {

    private final PlanTypeHelper helper = new PlanTypeHelper();

    @Test
    public void freePlanCapsDataStreamsAtThirty() {
        PlanFeature feature = helper.getFeature(PlanType.FREE, PlanFeatureMode.DATA_STREAM_LIST);
        // If getFeature returns any other PlanFeature type, the cast throws and the test fails.
        assertEquals(30, ((DataStreamListLimit) feature).getDataStreamMaxCount());
    }

    @Test
    public void proPlanCapsDataStreamsAtTwoHundred() {
        PlanFeature feature = helper.getFeature(PlanType.PRO_500, PlanFeatureMode.DATA_STREAM_LIST);
        assertEquals(200, ((DataStreamListLimit) feature).getDataStreamMaxCount());
    }
}
