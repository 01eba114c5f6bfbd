/*
 * Runs the app under Robolectric as a single test and picks the screen from the screen system
 * property. "game" opens the first level of the first quiz round, "word" opens the definition of
 * the word property, and any other value opens the dictionary home. After one second of
 * main-looper time it prints every visible text and writes a PNG of the whole window into target.
 */
package com.jalbenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.dictionary.activity.dictionary.DictionaryActivity;
import com.jalbenor.dictionary.activity.dictionary.definition.WordDefinitionActivity;
import com.jalbenor.dictionary.model.WordRecord;
import com.jalbenor.games.activity.GamePlayActivity;
import com.jalbenor.games.data.GamePlayStore;
import com.jalbenor.games.model.GameRound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric (see README): -Dscreen=home (the launcher), game or word
 * (with -Dword=...). Prints the texts on screen and saves target/screen-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

  @Test
  public void start() throws Exception {
    final Application app = RuntimeEnvironment.getApplication();
    final String screen = System.getProperty("screen", "home");
    final Intent intent;
    final Class<? extends Activity> type;
    if (screen.equals("game")) {
      final GamePlayStore store = com.stanfy.enroscar.c.c_2.a(app).b().a(GamePlayStore.class);
      final GameRound round = store.getRounds().get(0);
      intent = GamePlayActivity.newIntent(app, store.createGamePlay(round, round.getLevels().get(0)));
      type = GamePlayActivity.class;
    } else if (screen.equals("word")) {
      // The word defaults to candid when no word property is given, and the record id is 0.
      intent = WordDefinitionActivity.createIntent(app, new WordRecord(0, System.getProperty("word", "candid")));
      type = WordDefinitionActivity.class;
    } else {
      type = DictionaryActivity.class;
      intent = new Intent(app, type);
    }
    // setup() takes the activity through create, start and resume and makes it visible, so the
    // decor view has a size for the bitmap below.
    final Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    // Lets the work and animations posted on the main looper run for one second before the screen
    // is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    final View root = activity.getWindow().getDecorView();
    printTexts(root);
    final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The target directory must already exist, because FileOutputStream does not create
    // directories.
    try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
      // PNG is lossless, so the quality value of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: target/screen-" + screen + ".png");
  }

  private static void printTexts(final View view) {
    // A hidden or fully transparent view is skipped together with all its children, so only texts
    // a user could see are printed.
    if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    // Texts come out depth-first, with a parent before its children and the children in index
    // order.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
