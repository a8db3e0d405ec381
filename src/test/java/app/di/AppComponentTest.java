/*
 * Checks that an activity wired the way the Hilt bases are wired gets one activity component of
 * its own, and that Hilt's activity view-model factory builds view models that are kept in that
 * activity's ViewModelStore. The nested activity creates its ActivityComponentManager the first
 * time generatedComponent is called and hands every call to it. The test calls it twice on one
 * activity, reads a LoginViewModel back through two providers, and then builds a second activity
 * to compare components.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.viewmodel.LoginViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * hilt-android's component managers get the activity component and the view-model factory from
 * the app's component (served by MainApplication), as the Hilt bases of the activities ask for them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    /** An activity that reaches its component the way the Hilt bases in the tree do. */
    public static class ComponentActivityWithManager extends ComponentActivity implements GeneratedComponentManager<Object> {
        /**
         * Stays null until the first generatedComponent call, because the manager is constructed
         * around this activity.
         */
        private ActivityComponentManager manager;

        @Override
        public Object generatedComponent() {
            // Creating the manager only once lets repeated calls reach the same manager, which the
            // assertSame below relies on.
            if (manager == null) {
                manager = new ActivityComponentManager(this);
            }
            return manager.generatedComponent();
        }
    }

    @Test
    public void activityComponentIsBuiltOncePerActivityAndServesViewModels() {
        // setup() drives the activity through create, start and resume before the component is
        // asked for.
        ComponentActivityWithManager activity = Robolectric.buildActivity(ComponentActivityWithManager.class).setup().get();
        Object component = activity.generatedComponent();
        assertSame(component, activity.generatedComponent());
        // Fragments hosted in these activities get their own components from this entry point.
        assertTrue(component instanceof FragmentComponentManager.FragmentComponentBuilderEntryPoint);

        ViewModelProvider.Factory factory =
                DefaultViewModelFactories.getActivityFactory(activity, activity.getDefaultViewModelProviderFactory());
        // A second provider on the same store must return the stored instance, so the login set
        // here is read back; a factory that made a fresh model each time would read null.
        LoginViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(), factory).get(LoginViewModel.class);
        viewModel.getLogin().setValue("a@b.c");
        assertEquals("a@b.c", new ViewModelProvider(activity.getViewModelStore(), factory).get(LoginViewModel.class).getLogin().getValue());

        ComponentActivityWithManager other = Robolectric.buildActivity(ComponentActivityWithManager.class).setup().get();
        // A separately built activity must get a distinct component, so components are not shared
        // across activities.
        assertNotSame(component, other.generatedComponent());
    }
}
