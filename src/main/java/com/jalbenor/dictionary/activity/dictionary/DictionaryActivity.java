/*
 * Sets up the home screen and its menu drawer. The drawer toggle links the drawer to the action
 * bar's home button, and its open and close callbacks switch the menu fragment's user-visible hint
 * on or off. The date card shows today's date in the default locale's long format. The games card
 * and the menu items both go through navigate, which starts the games activity only for menu_games
 * and closes the drawer unless keepMenuOpen is true. onPostCreate syncs the toggle only after the
 * drawer state has been restored.
 */
package com.jalbenor.dictionary.activity.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.dictionary.activity.BaseActivity;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.games.activity.GamesMenuActivity;
import com.jalbenor.premium.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The start of the app: the home screen with the menu drawer.
 */
public class DictionaryActivity extends BaseActivity implements NavigationTarget {

  private DrawerLayout drawerLayout;
  private ActionBarDrawerToggle drawerToggle;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dictionary);

    drawerLayout = ViewFinder.find(this, R.id.drawer_layout);
    // The menu goes back to its main page whenever the drawer opens or closes.
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.menu_open, R.string.menu_close) {
      @Override
      public void onDrawerOpened(final View drawerView) {
        super.onDrawerOpened(drawerView);
        getMenuFragment().setUserVisibleHint(true);
      }

      @Override
      public void onDrawerClosed(final View drawerView) {
        super.onDrawerClosed(drawerView);
        getMenuFragment().setUserVisibleHint(false);
      }
    };
    drawerLayout.addDrawerListener(drawerToggle);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    final TextView date = ViewFinder.find(this, R.id.static_date);
    date.setText(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()));

    ViewFinder.find(this, R.id.card_games).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        navigate(R.id.menu_games, false);
      }
    });
  }

  @Override
  protected void onPostCreate(final Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // syncState has to run after onCreate restores the drawer state, so the indicator matches
    // whether the drawer is open or closed.
    drawerToggle.syncState();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    // The toggle takes a tap on the home button and opens or closes the drawer. Any other item
    // falls through to the base class.
    return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  public <T> T getNavigator(final Class<T> type) {
    // The cast works only when this activity implements the requested type, such as
    // NavigationTarget. Any other type throws ClassCastException.
    return type.cast(this);
  }

  @Override
  public void navigate(final int id, final boolean keepMenuOpen) {
    // menu_home needs nothing more: the home screen is this activity's content.
    if (id == R.id.menu_games) {
      startActivity(new Intent(this, GamesMenuActivity.class));
    }
    if (!keepMenuOpen) {
      drawerLayout.closeDrawer(GravityCompat.START);
    }
  }

  private MenuFragment getMenuFragment() {
    return (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_fragment);
  }

}
