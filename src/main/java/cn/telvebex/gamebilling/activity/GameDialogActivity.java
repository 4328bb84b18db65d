/*
 * Shows a full-screen white message screen built entirely in code, picking a portrait or landscape
 * layout from the orientation at creation. The message is filled only when the launching intent
 * carries TYPE_NETWORK_ERROR; any other type leaves the text view empty. Both layouts share the
 * scaled padding, the message view and the button row. Portrait stacks logo, message and buttons,
 * while landscape puts the message beside a logo column that holds the buttons. Every way out ends
 * in finish, and then onDestroy calls GameInterface.killApp(true).
 */
package cn.telvebex.gamebilling.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.gamebilling.view.ImageAsset;
import cn.telvebex.gamebilling.view.OpeningAnimation;
import cn.telvebex.sdk.common.ResourceUtils;
import cn.telvebex.sdk.common.SdkUtils;

/**
 * 使用代码构建UI界面（横竖屏），不需要配置布局文件。
 *
 */
public class GameDialogActivity extends Activity {

  /**
   * This size is in scale-independent pixels, so it is not multiplied by the ratio applied to
   * padding.
   */
  private static final int TEXT_SIZE = 18;
  public static final String EXTRA_DIALOG_TYPE = "DIALOG_TYPE";
  public static final int TYPE_NETWORK_ERROR = 1;
  public static final String EXTRA_SMS_ADDRESS = "KEY_SMS_ADDRESS";
  /**
   * Base sizes in pixels, multiplied once by OpeningAnimation.sRatio in onCreate before any view
   * is built.
   */
  private int padding = 5;
  private int buttonMargin = 20;
  private String message;
  /**
   * A value of zero means no known type and leaves message null.
   */
  private int dialogType = 0;
  private Button sureButton;
  private Button clearButton;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(ResourceUtils.getText("gc_billing_title"));
    // This must run before the build methods, which read padding and buttonMargin.
    scaleDimensions();
    if (getIntent() != null) {
      dialogType = getIntent().getIntExtra(EXTRA_DIALOG_TYPE, 0);
      if (dialogType == TYPE_NETWORK_ERROR) {
        // The package name from GameInterface is inserted into the localized network error text.
        message = SdkUtils.format(ResourceUtils.getString("gc_billing_error_network"), GameInterface.getPackageName());
      }
    }
    int orientation = this.getResources().getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      buildLandscapeLayout();
    } else {
      buildPortraitLayout();
    }

  }

  private void buildPortraitLayout() {
    LinearLayout mainLayout = new LinearLayout(this);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    mainLayout.setLayoutParams(params);
    mainLayout.setBackgroundColor(Color.WHITE);
    mainLayout.setOrientation(LinearLayout.VERTICAL);
    mainLayout.setPadding(padding, 0, padding, 0);
    LinearLayout logo = createPortraitLogo();
    mainLayout.addView(logo);
    LinearLayout messageLayout = new LinearLayout(this);
    // Weight 1 lets the message area take the height left after the logo and button row, which
    // pushes the buttons to the bottom.
    messageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    messageLayout.addView(createMessageView(message, false));
    mainLayout.addView(messageLayout);
    mainLayout.addView(createButtonRow());
    setContentView(mainLayout);
  }

  private void buildLandscapeLayout() {
    LinearLayout mainLayout = new LinearLayout(this);
    LinearLayout.LayoutParams mainParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    mainLayout.setLayoutParams(mainParams);
    mainLayout.setBackgroundColor(Color.WHITE);
    mainLayout.setPadding(padding, 0, padding, 0);
    mainLayout.setGravity(Gravity.CENTER);
    LinearLayout mmLayout = new LinearLayout(this);
    LinearLayout.LayoutParams mmParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT,1);
    mmLayout.setLayoutParams(mmParams);
    mmLayout.setOrientation(LinearLayout.VERTICAL);
    mmLayout.setGravity(Gravity.CENTER_VERTICAL);
    mmLayout.addView(createMessageView(message, false));
    LinearLayout logo = new LinearLayout(this);
    logo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    logo.setOrientation(LinearLayout.VERTICAL);
    logo.setGravity(Gravity.CENTER_VERTICAL);
    // In landscape the button row sits inside the logo column built by createLandscapeLogo, not in
    // the main layout.
    logo.addView(createLandscapeLogo());
    mainLayout.addView(mmLayout);
    mainLayout.addView(logo);
    setContentView(mainLayout);
  }

  private void scaleDimensions() {
    // Example: with a ratio of 1.5, padding 5 becomes 7 and buttonMargin 20 becomes 30, because
    // the int cast truncates.
    padding = (int) (padding * OpeningAnimation.sRatio);
    buttonMargin = (int) (buttonMargin * OpeningAnimation.sRatio);
  }

  private LinearLayout createButtonRow() {
    LinearLayout buttonRow = new LinearLayout(this);
    LinearLayout.LayoutParams rlp =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    rlp.gravity = Gravity.CENTER;
    // Weight 0 keeps the row at its wrapped height, so the weighted message area above takes the
    // spare space.
    rlp.weight = 0;
    rlp.setMargins(padding, padding, padding, padding);
    buttonRow.setLayoutParams(rlp);
    buttonRow.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams clp =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // Only clearButton uses this left margin, which spaces it from sureButton when it is visible.
    clp.setMargins(buttonMargin, 0, 0, 0);
    sureButton = new Button(this);
    sureButton.setText(ResourceUtils.getText("gc_billing_dialog_sure_space"));
    sureButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // finish leads to onDestroy, which also ends the app.
        finish();
      }
    });
    clearButton = new Button(this);
    clearButton.setText(ResourceUtils.getText("gc_billing_dialog_clear_space"));
    clearButton.setLayoutParams(clp);
    // This button starts hidden, and both buttons close the screen in the same way.
    clearButton.setVisibility(View.GONE);
    clearButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
    buttonRow.addView(sureButton);
    buttonRow.addView(clearButton);
    return buttonRow;
  }
  
  
  private TextView createMessageView(String message, boolean previewMode) {
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // The scaled padding sets only the left and top margins.
    lp.setMargins(padding, padding, 0, 0);
    if (previewMode) {
      lp.gravity = Gravity.CENTER;
    }
    TextView messageView = new TextView(this);
    messageView.setLayoutParams(lp);
    messageView.setText(message);
    // Adds 10 pixels between lines and keeps the default multiplier of 1.
    messageView.setLineSpacing(10, 1);
    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    messageView.setTextColor(Color.BLACK);
    return messageView;
  }

  private LinearLayout createPortraitLogo() {
    LinearLayout.LayoutParams llp =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    LinearLayout containerlayout = new LinearLayout(this);
    containerlayout.setOrientation(LinearLayout.VERTICAL);
    containerlayout.setLayoutParams(llp);
    LinearLayout ll = new LinearLayout(this);
    // The same params object is already set on containerlayout, so these vertical margins apply to
    // it as well.
    llp.setMargins(0, padding, 0, padding);
    ll.setLayoutParams(llp);
    ll.setGravity(Gravity.CENTER);
    // On any failure the exception is printed and the container is returned empty, so the message
    // and buttons still show.
    try {
      ImageAsset mmLogo = ImageAsset.load(this, "/OpeningAnimation/g_logo_cmcc.png");
      ImageAsset mmTitle = ImageAsset.load(this, "/OpeningAnimation/g_cmcc_title.png");
      ImageAsset divider = ImageAsset.load(this, "/OpeningAnimation/g_divider.png");
      ImageView logoimg = new ImageView(this);
      logoimg.setImageBitmap(mmLogo.getBitmap());
      ImageView titleimg = new ImageView(this);
      titleimg.setImageBitmap(mmTitle.getBitmap());
      ImageView dividerimg = new ImageView(this);
      dividerimg.setImageBitmap(divider.getBitmap());
      ll.addView(logoimg);
      ll.addView(titleimg);
      containerlayout.addView(ll);
      containerlayout.addView(dividerimg);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return containerlayout;
  }

  private LinearLayout createLandscapeLogo() {
    LinearLayout.LayoutParams containerParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    LinearLayout containerlayout = new LinearLayout(this);
    containerlayout.setLayoutParams(containerParams);
    containerlayout.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams llp =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    LinearLayout ll = new LinearLayout(this);
    ll.setOrientation(LinearLayout.VERTICAL);
    ll.setLayoutParams(llp);
    ll.setGravity(Gravity.CENTER);
    // A failed image load skips the rest of this block, including the button row, and returns the
    // container empty.
    try {
      ImageAsset mmLogo = ImageAsset.load(this, "/OpeningAnimation/g_logo_cmcc.png");
      ImageAsset mmTitle = ImageAsset.load(this, "/OpeningAnimation/g_cmcc_title.png");
      ImageAsset divider = ImageAsset.load(this, "/OpeningAnimation/g_divider_land.png");
      ImageView logoimg = new ImageView(this);
      logoimg.setImageBitmap(mmLogo.getBitmap());
      ImageView titleimg = new ImageView(this);
      titleimg.setImageBitmap(mmTitle.getBitmap());
      ImageView dividerimg = new ImageView(this);
      dividerimg.setImageBitmap(divider.getBitmap());
      ll.addView(logoimg);
      ll.addView(titleimg);
      ll.addView(createButtonRow());
      // The divider is added first, so it sits left of the logo column in the horizontal
      // container.
      containerlayout.addView(dividerimg);
      containerlayout.addView(ll);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return containerlayout;
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closing this screen by any route ends the whole app.
    GameInterface.killApp(true);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back calls finish here and still passes the event on to the default handler.
    if(keyCode== KeyEvent.KEYCODE_BACK)
    	finish();
    return super.onKeyDown(keyCode, event);
  }
}
