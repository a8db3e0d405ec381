package app.di;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.ServiceActivity;

import com.zenbefen.android.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A ServiceActivity (the shell in the app) that reaches the app's component as the Hilt activities
 * do and hosts one tab fragment; the tab talks to the server through it.
 */
public class AutomationTabHost extends ServiceActivity implements GeneratedComponentManager<Object> {

  public static Fragment next;

  private ActivityComponentManager manager;

  @Override
  public Object generatedComponent() {
    if (manager == null) {
      manager = new ActivityComponentManager(this);
    }
    return manager.generatedComponent();
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTheme(R.style.Theme_Zenbefen);
    super.onCreate(savedInstanceState);
    FrameLayout container = new FrameLayout(this);
    container.setId(R.id.fragment_container);
    setContentView(container);
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, next).commitNow();
  }
}
