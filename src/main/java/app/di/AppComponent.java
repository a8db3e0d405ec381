/*
 * Builds the whole component tree by hand. The constructor makes one AppModules for the
 * application, and every sub-component reaches it through the outer instance. The retained
 * component hands out activity builders, and an activity component hands out fragment and view
 * builders tied to itself. Fragment components pass that same activity component to their
 * view-with-fragment builders. Each builder checks its argument when it is set and again in
 * build(), so calling build() without it throws. View-model components fill their map from
 * AppModules.viewModelProviders with the SavedStateHandle they were built with.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import base.ApplicationInjector;
import base.BaseApplication;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * The app's component, in the shape of Hilt's generated singleton component: it creates the
 * real repositories, trackers and cache once, hands them to the Application, and builds the
 * activity-retained, activity, fragment, view, view-model and service components that the
 * hilt-android component managers ask for. Each sub-component implements the injector
 * interfaces that the Hilt bases cast generatedComponent() to.
 */
public final class AppComponent implements GeneratedComponent, ApplicationInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

  private final Application application;

  private final AppModules modules;

  public AppComponent(Application application) {
    this.application = application;
    // Created once per AppComponent; all sub-components share it through modules and
    // AppComponent.this.
    this.modules = new AppModules(application);
  }

  public Application application() {
    return application;
  }

  public AppModules modules() {
    return modules;
  }

  @Override
  public void injectApplication(BaseApplication app) {
    // Application field injection is handed to AppModules.
    modules.injectApplication(app);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // A new builder on each call, and so a new retained component with its own lifecycle each time
    // it builds.
    return new ActivityRetainedCBuilder();
  }

  /**
   * No module disables Hilt's fragment getContext fix, so the set is empty (the fix stays on).
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * The keys of the view models that the view-model component can create: their class names.
   */
  Set<String> viewModelKeys() {
    // The provider map is built with a fresh SavedStateHandle only to take its key set; it is
    // rebuilt on every call and the returned set can't be modified.
    return Collections.unmodifiableSet(modules.viewModelProviders(application, new SavedStateHandle()).keySet());
  }

  private final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedCImpl();
    }
  }

  private final class ActivityRetainedCImpl implements GeneratedComponent, ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * One lifecycle per retained component, returned by getActivityRetainedLifecycle for as long
     * as that component lives.
     */
    private final ActivityRetainedLifecycle lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }
  }

  private final class ActivityCBuilder implements ActivityComponentBuilder {
    private Activity activity;

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // checkNotNull rejects a null activity at once, before build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // build() before activity() throws from checkBuilderRequirement instead of creating a
      // component without an activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(activity);
    }
  }

  /**
   * The activity component: injects the activities.
   */
  final class ActivityCImpl extends AppActivityInjectors implements GeneratedComponent, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint {

    ActivityCImpl(Activity activity) {
      // The activity goes up to AppInjectors; FragmentCImpl and ViewCImpl later read it back as
      // activityCImpl.activity.
      super(AppComponent.this, activity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Hands Hilt's default factory the application, the current key set and a new
      // ViewModelCBuilder; both are made again on every call, including the calls passed on from
      // fragment components.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys(), new ViewModelCBuilder());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The builder keeps this activity component, so every fragment built from it uses the same
      // activity.
      return new FragmentCBuilder(this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built here are tied to this activity component too, and get its activity.
      return new ViewCBuilder(this);
    }
  }

  private final class FragmentCBuilder implements FragmentComponentBuilder {
    private final ActivityCImpl activityCImpl;
    private Fragment fragment;

    FragmentCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(activityCImpl, fragment);
    }
  }

  /**
   * The fragment component: injects the fragments.
   */
  final class FragmentCImpl extends AppFragmentInjectors implements GeneratedComponent, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {

    private final ActivityCImpl activityCImpl;

    FragmentCImpl(ActivityCImpl activityCImpl, Fragment fragment) {
      // The fragment's activity is taken from the parent activity component, not read from the
      // fragment.
      super(AppComponent.this, activityCImpl.activity, fragment);
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse their activity's view-model factory, so fragment and activity view models
      // come from the same map.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Views inside a fragment are built on the activity component; the fragment itself is not
      // passed on.
      return new ViewWithFragmentCBuilder(activityCImpl);
    }
  }

  private final class ViewCBuilder implements ViewComponentBuilder {
    private final ActivityCImpl activityCImpl;
    private View view;

    ViewCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewComponent build() {
      // build() before view() throws from checkBuilderRequirement.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(activityCImpl, view);
    }
  }

  private final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final ActivityCImpl activityCImpl;
    private View view;

    ViewWithFragmentCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // The same ViewCImpl as for plain views, since ViewCImpl implements both view component
      // interfaces.
      return new ViewCImpl(activityCImpl, view);
    }
  }

  /**
   * The view component (also serving views inside fragments): injects the views.
   */
  final class ViewCImpl extends AppViewInjectors implements GeneratedComponent, ViewComponent, ViewWithFragmentComponent {
    ViewCImpl(ActivityCImpl activityCImpl, View view) {
      // Only the component's activity goes to AppViewInjectors; the activity component itself is
      // not kept.
      super(AppComponent.this, activityCImpl.activity, view);
    }
  }

  private final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Hilt supplies the handle; a null one is rejected here.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // A missing handle throws here, so every ViewModelCImpl has one.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(savedStateHandle);
    }
  }

  /**
   * The view-model component: maps each view model's class name to a provider that creates it.
   */
  private final class ViewModelCImpl implements GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private final SavedStateHandle savedStateHandle;

    ViewModelCImpl(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Each call builds the map anew from this component's handle; Hilt picks a provider by the
      // view model's class name.
      return modules.viewModelProviders(application, savedStateHandle);
    }
  }

  private final class ServiceCBuilder implements ServiceComponentBuilder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      // build() before service() throws from checkBuilderRequirement.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  /**
   * The service component: injects the services.
   */
  final class ServiceCImpl extends AppServiceInjectors implements GeneratedComponent, ServiceComponent {
    ServiceCImpl(Service service) {
      // Services get only the app component and the service; there is no activity to pass.
      super(AppComponent.this, service);
    }
  }
}
