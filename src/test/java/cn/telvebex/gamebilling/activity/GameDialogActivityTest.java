/*
 * Checks the view tree that GameDialogActivity builds by walking it through child indexes, so any
 * change to the nesting order breaks these paths. open first calls GameInterface.initializeApp
 * with the Main game activity, then passes the dialog type as an intent extra, or passes no extra
 * when the type is null. Both ways of closing, the OK button and the back key, are expected to
 * finish the dialog. Once the dialog's controller is destroyed, the game activity is expected to
 * be finishing too.
 */
package cn.telvebex.gamebilling.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotor.sonic4epi.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.telvebex.gamebilling.api.GameInterface;

@RunWith(RobolectricTestRunner.class)
public class GameDialogActivityTest {

  /**
   * A fresh Main for each test; it is the activity that initializeApp receives and the one whose
   * finishing the tests check.
   */
  private final Main game = Robolectric.buildActivity(Main.class).setup().get();

  private ActivityController<GameDialogActivity> open(Integer type) {
    GameInterface.initializeApp(game);
    Intent intent = new Intent(game, GameDialogActivity.class);
    if (type != null) {
      // With no extra, the dialog gets no type, and the back-key test shows that case as an empty
      // message.
      intent.putExtra(GameDialogActivity.EXTRA_DIALOG_TYPE, type);
    }
    return Robolectric.buildActivity(GameDialogActivity.class, intent).setup();
  }

  private static LinearLayout root(GameDialogActivity activity) {
    // The first child of the content frame is the root the activity set; the cast fails if that
    // root is not a LinearLayout.
    return (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  @Test
  public void networkErrorNamesTheAppAndOkEndsTheGame() {
    ActivityController<GameDialogActivity> controller = open(GameDialogActivity.TYPE_NETWORK_ERROR);
    LinearLayout root = root(controller.get());
    assertEquals(LinearLayout.VERTICAL, root.getOrientation());
    // Portrait order is logo row, message, button row, and the logo ImageView sits two levels
    // below the root.
    ViewGroup logo = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    assertTrue(logo.getChildAt(0) instanceof ImageView);
    TextView message = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
    // The message includes the app's package name.
    assertTrue(message.getText().toString().contains("com.calvotor.sonic4epi"));
    Button ok = (Button) ((ViewGroup) root.getChildAt(2)).getChildAt(0);
    assertEquals("确 定", ok.getText().toString());

    ok.performClick();
    assertTrue(controller.get().isFinishing());
    // The game's finishing is asserted only after destroy, so the test accepts the game being
    // ended as late as the dialog's teardown.
    controller.destroy();
    assertTrue(game.isFinishing());
  }

  /**
   * The land qualifier turns the root horizontal: the message comes first, and a column of three
   * views follows, with the button inside the column's last view.
   */
  @Test
  @Config(qualifiers = "land")
  public void landscapePutsTheMessageBesideTheLogoColumnWithItsButtons() {
    LinearLayout root = root(open(GameDialogActivity.TYPE_NETWORK_ERROR).get());
    assertEquals(LinearLayout.HORIZONTAL, root.getOrientation());
    TextView message = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    assertTrue(message.getText().toString().contains("com.calvotor.sonic4epi"));
    // Path: the root's second child, then its first child, then that child's second child, which
    // is the three-view column.
    ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getChildAt(1);
    assertEquals(3, column.getChildCount());
    assertTrue(((ViewGroup) column.getChildAt(2)).getChildAt(0) instanceof Button);
  }

  @Test
  public void backKeyClosesAndEndsTheGame() {
    ActivityController<GameDialogActivity> controller = open(null);
    TextView message = (TextView) ((ViewGroup) root(controller.get()).getChildAt(1)).getChildAt(0);
    assertEquals("", message.getText().toString());

    controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(controller.get().isFinishing());
    controller.destroy();
    assertTrue(game.isFinishing());
  }
}
