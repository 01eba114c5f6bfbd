/*
 * Makes one menu item per round that the GamePlayStore returns and adds the items to the
 * games_menu container in the store's order. Tapping an item asks the store for a new game play on
 * that round's first level. It then starts GamePlayActivity with that game play.
 */
package com.jalbenor.games.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbenor.dictionary.activity.BaseActivity;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.games.data.GamePlayStore;
import com.jalbenor.games.model.GameRound;
import com.jalbenor.games.widget.MenuItemView;
import com.jalbenor.premium.R;

/**
 * The games menu: an item for each quiz round, which starts the round's first level.
 */
public class GamesMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_menu);

        final GamePlayStore gamePlayStore = com.stanfy.enroscar.c.c_2.a(this).b().a(GamePlayStore.class);
        final ViewGroup container = ViewFinder.find(this, R.id.games_menu);
        for (final GameRound round : gamePlayStore.getRounds()) {
            // Inflating with attachToRoot set to false takes the layout params from the container.
            // addView then attaches the item.
            final MenuItemView item = (MenuItemView) LayoutInflater.from(this).inflate(R.layout.item_games_menu, container, false);
            item.setText(round.getConfig().getTitleRes());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new game play is created on each tap, so going back and tapping again
                    // starts the round over.
                    startActivity(GamePlayActivity.newIntent(GamesMenuActivity.this,
                            gamePlayStore.createGamePlay(round, round.getLevels().get(0))));
                }
            });
            container.addView(item);
        }
    }
}
