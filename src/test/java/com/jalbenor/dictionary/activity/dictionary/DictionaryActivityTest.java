/*
 * Checks the dictionary home screen: its date line, its games card, and a navigation drawer whose
 * menu flips between a main page and a More page. The drawer test walks the menu forward and back
 * and follows the games entry to GamesMenuActivity. It then lets the drawer close and checks that
 * closing resets the menu to its first page.
 */
package com.jalbenor.dictionary.activity.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalbenor.games.activity.GamesMenuActivity;
import com.jalbenor.premium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

  /**
   * JUnit builds a new test instance for each method, so each test gets a freshly created and
   * resumed activity.
   */
  private final DictionaryActivity activity = Robolectric.setupActivity(DictionaryActivity.class);

  @Test
  public void startShowsHomeWithTodaysDateAndGamesCard() {
    // The expected date uses the default locale's long date format.
    assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()),
        ((TextView) activity.findViewById(R.id.static_date)).getText().toString());
    activity.findViewById(R.id.card_games).performClick();
    assertEquals(GamesMenuActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void drawerMenuSlidesToMoreAndBackAndNavigates() {
    final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    // Passing false opens the drawer without animation, so it is open at once; the idle call then
    // runs any posted work.
    drawer.openDrawer(GravityCompat.START, false);
    shadowOf(activity.getMainLooper()).idle();
    final ViewFlipper flipper = activity.findViewById(R.id.menu_flipper);
    final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    assertTrue(((TextView) activity.findViewById(R.id.menu_copyrights)).getText().toString().contains(year));
    final RecyclerView menu = activity.findViewById(R.id.menu);
    // The main page has two rows: Home first, then the row that opens the More page.
    assertEquals(2, menu.getChildCount());
    assertEquals("Home", ((TextView) menu.getChildAt(0)).getText().toString());

    // Clicking the second row shows page 1, and the back view returns the flipper to page 0.
    menu.getChildAt(1).performClick();
    assertEquals(1, flipper.getDisplayedChild());
    activity.findViewById(R.id.menu_more_back).performClick();
    assertEquals(0, flipper.getDisplayedChild());

    menu.getChildAt(1).performClick();
    shadowOf(activity.getMainLooper()).idle();
    // The More row and the second page's list share the id menu_more.
    final RecyclerView more = (RecyclerView) ((ViewGroup) flipper.getChildAt(1)).getChildAt(1);
    // The games entry is the first row of the More list.
    final View games = more.getChildAt(0);
    assertEquals(R.id.menu_games, games.getId());
    games.performClick();
    assertEquals(GamesMenuActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // The drawer slides shut as its parent draws it.
    shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
    ((View) drawer.getParent()).draw(new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888)));
    shadowOf(activity.getMainLooper()).idle();
    // Closing the drawer brings the menu back to its main page.
    assertEquals(0, flipper.getDisplayedChild());
    // A host may set the hint before the menu has a view.
    new MenuFragment().setUserVisibleHint(true);
  }

}
