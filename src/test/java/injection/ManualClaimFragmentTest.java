/*
 * Hosts ManualClaimFragment in a small FragmentActivity that implements ClaimActions itself, so
 * the fragment's calls reach the host. The host's own factory builds DeviceClaimViewModel, and
 * claimDevice records the view model's type and body at the moment the fragment asks for a claim.
 * The test types a lower-case code padded with spaces, submits it, and checks what was sent and
 * what the view model kept.
 */
package injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.provisioning.viewmodel.DeviceClaimViewModel;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;

/**
 * Claim by a typed code: the code is turned into the claim's type and body by the activity's code
 * rules, and the claim is sent with them.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualClaimFragmentTest {

    /**
     * The fields record how many claims arrived and the type and body of the last one.
     */
    public static class Host extends FragmentActivity implements ClaimActions {
        int claims;
        String sentType;
        String sentBody;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that the fragment's themed views can
            // inflate.
            setTheme(R.style.Theme_Zenbefen);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
            // commitNow attaches the fragment synchronously, so its views exist by the time
            // setup() returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new ManualClaimFragment())
                    .commitNow();
        }

        @NonNull
        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    return (T) new DeviceClaimViewModel(new SavedStateHandle(), null);
                }
            };
        }

        DeviceClaimViewModel claimViewModel() {
            // Goes through the activity's ViewModelStore, so repeated calls return the same cached
            // instance.
            return new ViewModelProvider(this).get(DeviceClaimViewModel.class);
        }

        @Override
        public String getScanHint() {
            return null;
        }

        @Override
        public String getClaimType(String qrBody) {
            // Every code is given the type Acme, whatever the input.
            return "Acme";
        }

        @Override
        public String validateManual(String text) {
            // Upper-casing lets the test tell whether the body that was sent is the validated
            // form.
            return text.toUpperCase();
        }

        @Override
        public void resumeScanning() {
        }

        @Override
        public void claimDevice() {
            claims++;
            sentType = claimViewModel().getType().getValue();
            sentBody = claimViewModel().getBody().getValue();
        }

        @Override
        public void startDeviceSetup() {
        }

        @Override
        public void showManualEntry() {
        }

        @Override
        public void finishWithSuccess() {
        }

        @Override
        public void validateInput(ZenbefenTextInputLayout inputLayout) {
        }
    }

    @Test
    public void typedCodeIsClaimedInTheServersForm() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        ZenbefenTextInputLayout input = host.findViewById(R.id.claim_code_input);
        input.getEditText().setText("  zb-7731 ");
        host.findViewById(R.id.claim_submit).performClick();

        assertEquals(1, host.claims);
        assertEquals("Acme", host.sentType);
        // The body is the trimmed code in upper case: "  zb-7731 " becomes "ZB-7731".
        // validateManual only upper-cases, so the trimming happens before it.
        assertEquals("ZB-7731", host.sentBody);
        assertTrue(host.claimViewModel().getManualClaim().getValue());
        // The manual text keeps the trimmed input as typed, before upper-casing.
        assertEquals("zb-7731", host.claimViewModel().getManualText().getValue());
    }
}
