package com.jalbenor.dictionary.activity;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Base activity: keeps subscriptions until the activity is destroyed and shows controllers.
 */
public class BaseActivity extends AppCompatActivity {

  private final List<Subscription> subscriptions = new ArrayList<>();

  /** Controllers pushed over the screen, the top one last. */
  private final List<Controller> pushedControllers = new ArrayList<>();

  public void bindSubscription(final Subscription subscription) {
    subscriptions.add(subscription);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    for (Subscription subscription : subscriptions) {
      subscription.unsubscribe();
    }
    subscriptions.clear();
  }

  /**
   * Puts the controller's view into the container, replacing what was there.
   */
  public void showController(final int containerId, final Controller controller) {
    final ViewGroup container = (ViewGroup) findViewById(containerId);
    container.removeAllViews();
    container.addView(controller.getView(this, container));
  }

  /**
   * Shows the controller over the whole screen.
   */
  public void pushController(final Controller controller) {
    final ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
    content.addView(controller.getView(this, content));
    pushedControllers.add(controller);
  }

  /**
   * Removes the controller that was pushed last.
   */
  public void popController() {
    if (!pushedControllers.isEmpty()) {
      final Controller controller = pushedControllers.remove(pushedControllers.size() - 1);
      ((ViewGroup) findViewById(android.R.id.content)).removeView(controller.view);
    }
  }

  public void setToolbar(final Toolbar toolbar) {
    setSupportActionBar(toolbar);
  }

  public void addFragment(final int containerId, final Fragment fragment) {
    getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
  }

}
