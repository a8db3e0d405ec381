package app.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import app.device.capability.Capabilities;
import app.list.ZenbefenListAdapter;
import app.listitem.ListItem;
import cc.zenbefen.settings.viewmodel.SettingsViewModel;
import com.zenbefen.android.model.core.ProfileSettings;

/**
 * The push settings screens of SettingsActivity: a list of rows built from the profile settings
 * of the activity's SettingsViewModel, rebuilt when they change and on each resume (the system's
 * notification state may have changed in its settings screen meanwhile).
 */
public abstract class BaseFragment extends Fragment {

    /** The app's feature flags; the alarm rows need them. */
    @Inject
    Capabilities features;

    private ZenbefenListAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        ZenbefenListAdapter adapter = new ZenbefenListAdapter();
        listAdapter = adapter;
        bindListAdapter(adapter);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewModel().getSettings().observe(getViewLifecycleOwner(), settings -> refreshSettings());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSettings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listAdapter = null;
    }

    /** Rebuilds the rows from the current settings. */
    protected void refreshSettings() {
        ZenbefenListAdapter adapter = listAdapter;
        if (adapter != null && getContext() != null) {
            adapter.setItems(createItems(getViewModel().getSettings().getValue()));
        }
    }

    /** Sets the row listeners, once per view. */
    protected void bindListAdapter(@NonNull ZenbefenListAdapter listAdapter) {
    }

    protected abstract ListItem[] createItems(@Nullable ProfileSettings settings);

    /** The activity's settings model, which SettingsActivity saves when it stops. */
    public SettingsViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
    }

    public Capabilities getFeatures() {
        return features;
    }

    @Nullable
    public ZenbefenListAdapter getListAdapter() {
        return listAdapter;
    }

    /** Sets the injected fields of these screens. */
    public static final class FieldInjector {

        private FieldInjector() {
        }

        public static void injectFeatures(BaseFragment instance, Capabilities features) {
            instance.features = features;
        }
    }
}
