/*
 * Checks the games menu under Robolectric. The menu shows two round entries of equal height, and
 * the first is titled Word Meanings. Its children keep their padding-based positions wherever the
 * menu sits in its parent. Tapping the second entry starts an activity whose game_play extra holds
 * the spelling round at its easy level.
 */
package com.jalbenor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.games.model.GamePlay;
import com.jalbenor.premium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesMenuActivityTest {

    @Test
    public void roundsShowAtEqualHeightsAndATapStartsTheFirstLevel() {
        final GamesMenuActivity activity = Robolectric.setupActivity(GamesMenuActivity.class);
        final ViewGroup menu = activity.findViewById(R.id.games_menu);
        // Measuring and laying out at a fixed 480 by 800 gives the children real sizes, so the
        // height check is not between two unlaid-out zero heights.
        menu.measure(ViewGroup.MeasureSpec.makeMeasureSpec(480, ViewGroup.MeasureSpec.EXACTLY),
                ViewGroup.MeasureSpec.makeMeasureSpec(800, ViewGroup.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 800);
        assertEquals(2, menu.getChildCount());
        assertEquals("Word Meanings", ((TextView) menu.getChildAt(0)).getText().toString());
        assertEquals(menu.getChildAt(0).getHeight(), menu.getChildAt(1).getHeight());
        // Placed lower and further right in its parent, the items stay inside the menu.
        final int top = menu.getChildAt(0).getTop();
        // The size stays 480 by 800 and only the offset changes, so the expected right edge is 480
        // minus the right padding, not 500.
        menu.layout(20, 100, 500, 900);
        assertEquals(top, menu.getChildAt(0).getTop());
        assertEquals(menu.getPaddingLeft(), menu.getChildAt(0).getLeft());
        assertEquals(480 - menu.getPaddingRight(), menu.getChildAt(0).getRight());

        menu.getChildAt(1).performClick();
        // Robolectric records the started intent instead of launching it, so its extras can be
        // read here.
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        final GamePlay gamePlay = (GamePlay) intent.getSerializableExtra("game_play");
        assertEquals("spelling", gamePlay.getRound().getConfig().getCode());
        assertEquals("easy", gamePlay.getLevel().getLevelCode());
    }
}
