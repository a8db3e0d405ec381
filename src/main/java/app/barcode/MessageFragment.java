/*
 * Base fragment that reports message keys upward the first time and gives feedback on repeats. A
 * first post records the key, notifies the activity's callback provider, then the parent fragment
 * or else the activity as a MessageCallback. A later post of the same key shows a dialog or an
 * error, and only while the fragment is resumed.
 */
package app.barcode;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.zenbefen.slider.DialogHelper;
import app.res.ids.TextIds;

import java.util.HashMap;
import java.util.HashSet;

public abstract class MessageFragment extends Fragment {

    private final HashMap<String, String> messageTexts = new HashMap<>();
    private final HashSet<String> sentKeys = new HashSet<>();

    private boolean enabled = true;

    public MessageFragment() {
        super();
        setHasOptionsMenu(true);
    }

    public void postMessage(String key) {
        // Keys are never removed in this class, so each key is reported upward at most once per
        // instance.
        if (sentKeys.contains(key)) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                String message = messageTexts.get(key);
                // If there is no stored text for the key, nothing is shown.
                if (message != null) {
                    if (message.equals(getString(TextIds.thirdText))) {
                        showMessageDialog(message);
                    } else {
                        showError(TextIds.secondText);
                    }
                }
            }
        } else {
            sentKeys.add(key);

            // getActivity() may be null; instanceof is then false and this step is skipped.
            if ((getActivity() instanceof MessageCallbackProvider)) {
                MessageCallbackProvider provider = (MessageCallbackProvider) getActivity();
                provider.getMessageCallback().onMessage(key, this);
            }

            Fragment parentFragment = getParentFragment();
            // The parent fragment wins; the activity is tried only when the parent is not a
            // MessageCallback, so an activity that is both provider and callback is told twice.
            if (parentFragment instanceof MessageCallback) {
                ((MessageCallback) parentFragment).onMessage(key, this);
            } else if (getActivity() instanceof MessageCallback) {
                ((MessageCallback) getActivity()).onMessage(key, this);
            }
        }
    }

    protected void showMessageDialog(String message) {
        DialogHelper.newInstance(message).show(getChildFragmentManager(), "Message");
    }

    protected abstract void showError(int textId);

}
