/*
 * A navigation drawer menu with two pages held in a ViewFlipper: a main list and a "more" list,
 * each a RecyclerView of MenuAdapter rows. All row clicks and the back button go through one
 * shared listener, and the id of the clicked view chooses the action. Two ids flip between the
 * pages with slide animations, and every other id goes to the navigator of the hosting
 * DictionaryActivity. Whenever the fragment's visibility hint changes, the flipper returns to the
 * main page.
 */
package com.jalbenor.dictionary.activity.dictionary;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalbenor.dictionary.activity.BaseFragment;
import com.jalbenor.dictionary.util.MWStatsManager;
import com.jalbenor.dictionary.util.SystemUtils;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.dictionary.widget.ItemSeparatorDecoration;
import com.jalbenor.premium.R;

import java.util.Calendar;

/**
 * Menu Fragment that is used as the menu drawer.
 */
public class MenuFragment extends BaseFragment {

  /**
   * Set in onViewCreated, so it is null before the view exists, and setUserVisibleHint checks for
   * that.
   */
  private ViewFlipper menuFlipper;

  /**
   * The same listener is given to the back view and to both adapters, and the action depends only
   * on view.getId() of the clicked view.
   */
  private final View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(final View view) {
      handleMenuClick(view.getId());
    }
  };

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Inflates through the activity's context instead of the passed inflater, so the layout picks
    // up the activity's theme.
    final LayoutInflater inflaterWithTheme = LayoutInflater.from(getActivity());
    return inflaterWithTheme.inflate(R.layout.fragment_menu, container, false);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    menuFlipper = ViewFinder.find(view, R.id.menu_flipper);
    // On Lollipop and later the flipper gets a top padding equal to the status bar height, which
    // pushes the menu content below that bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      menuFlipper.setPadding(0, SystemUtils.getStatusBarHeight(getContext()), 0, 0);
    }
    final View backView = view.findViewById(R.id.menu_more_back);
    backView.setOnClickListener(clickListener);

    final RecyclerView menu = ViewFinder.find(view, R.id.menu);
    menu.setLayoutManager(new LinearLayoutManager(getContext()));
    menu.addItemDecoration(new ItemSeparatorDecoration(getContext(), R.dimen.menu_divider_padding));
    // The main page is built from the menu_titles, menu_icons and menu_ids resource arrays; the
    // "more" page below uses the menu_more_* arrays the same way.
    menu.setAdapter(new MenuAdapter(getContext(), clickListener, R.array.menu_titles, R.array.menu_icons, R.array.menu_ids));

    final RecyclerView moreMenu = ViewFinder.find(view, R.id.menu_more);
    moreMenu.setLayoutManager(new LinearLayoutManager(getContext()));
    moreMenu.addItemDecoration(new ItemSeparatorDecoration(getContext(), R.dimen.menu_divider_padding));
    moreMenu.setAdapter(new MenuAdapter(getContext(), clickListener, R.array.menu_more_titles, R.array.menu_more_icons, R.array.menu_more_ids));

    final Calendar calendar = Calendar.getInstance();
    final TextView copyrights = ViewFinder.find(view, R.id.menu_copyrights);
    copyrights.setText(getString(R.string.copyright_label, calendar.get(Calendar.YEAR)));
  }

  /**
   * The games analytics event fires before the switch, so that item is also passed on to the
   * navigator in the default branch.
   */
  private void handleMenuClick(final int viewId) {
    if (viewId == R.id.menu_games) {
      MWStatsManager.event(getContext(), "HamburgerMenu-GamesTapped");
    }

    switch (viewId) {
      case R.id.menu_more:
        // Shows child 1, the "more" page, sliding in from the right; the back case reverses the
        // direction to return to child 0.
        menuFlipper.setInAnimation(getContext(), R.anim.slidein_from_right);
        menuFlipper.setOutAnimation(getContext(), R.anim.slideout_to_left);
        menuFlipper.setDisplayedChild(1);
        break;
      case R.id.menu_more_back:
        menuFlipper.setInAnimation(getContext(), R.anim.slidein_from_left);
        menuFlipper.setOutAnimation(getContext(), R.anim.slideout_to_right);
        menuFlipper.setDisplayedChild(0);
        break;
      default:
        // Every other id, including menu_games, goes to the NavigationTarget navigator, with false
        // as the second argument.
        getDictionaryActivity().getNavigator(NavigationTarget.class).navigate(viewId, false);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The framework may call this before onViewCreated, while menuFlipper is still null.
    if (menuFlipper == null) {
      return;
    }

    // Switch back to the main menu page without animation.
    menuFlipper.setInAnimation(null);
    // Both animations are cleared first, so the reset to page 0 happens without the slide.
    menuFlipper.setOutAnimation(null);
    menuFlipper.setDisplayedChild(0);
  }

  private DictionaryActivity getDictionaryActivity() {
    // This cast throws ClassCastException if the fragment is hosted by any other activity.
    return (DictionaryActivity)getActivity();
  }

}
