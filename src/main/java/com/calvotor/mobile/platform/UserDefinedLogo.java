/*
 * Runs a configurable splash sequence before launching a target Activity. initData reads a config
 * text into SHOW_LOGO_ORDER, the UI strings and the layout numbers. Each logic() tick starts in
 * the NONE state, which calls nextState to pick the page at index order; that page's init loads
 * its images into imgVector. Each page's logic method leaves by clearing imgVector and calling
 * nextState again, while paint dispatches on the same splashState. Touches are turned into the
 * soft-key flags that the logic methods poll. Once the list runs out, the end page starts the
 * configured Activity and closes this screen.
 */
package com.calvotor.mobile.platform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * 用户自定义的logo页面类<br>
 * 按SHOW_LOGO_ORDER中配置的顺序依次显示各个页面，最后跳转至目标Activity
 */
public class UserDefinedLogo extends BaseClass {
	/**
	 * Initial state: the first logic() tick calls nextState from here, so the first page loads
	 * before anything but black is painted.
	 */
	private static final int INT_ORDER_NONE_PAGE = -1;
	/**
	 * Chosen automatically once order passes the end of SHOW_LOGO_ORDER; its image list is null,
	 * so it loads nothing.
	 */
	private static final int INT_ORDER_END_PAGE = 6;
	/** 是否需要开启SOUND页面 */
	private static final int INT_ORDER_IS_NEED_SOUND_ENABLE_PAGE = 0;
	/** 是否需要开启G-SOUND页面 */
	private static final int INT_ORDER_IS_NEED_GSOUND_ENABLE_PAGE = 1;

	/**
	 * Opened with ACTION_VIEW when the user confirms the about page's more-game dialog; read from
	 * config key STR_MORE_GAME_URL.
	 */
	public String STR_MORE_GAME_URL;
	private String STR_TARGET_ACTIVITY_CLASS_NAME;

	private static final int INT_ORDER_STANDARD_LOGO_PAGE = 2;
	private static final int INT_ORDER_SP_LOGO_PAGE = 3;
	private static final int INT_ORDER_SEGA_LOGO_PAGE = 4;
	private static final int INT_ORDER_ABOUT_LOGO_PAGE = 5;
	private String STR_WORD_IS_NEED_SOUND_ENABLE;
	private String STR_WORD_YES;
	private String STR_WORD_NO;
	private String STR_WORD_TIP;
	private String STR_WORD_IS_EXIT_AND_OPEN_WEB;
	/**
	 * Storage key under which the sound choice is saved as "1" (left soft key) or "0" (right soft
	 * key).
	 */
	private String STR_IS_NEED_SOUND_ENABLE;
	private static final String STR_IMAGE_PATH_HEAD = "standard/";

	private static final String[] STR_IS_NEED_SOUND_ENABLE_PAGE_USED_IMAGE = { STR_IMAGE_PATH_HEAD + "soundicon.png" };
	/**
	 * Index 1 is drawn at the bottom above the soft-key strip, index 2 just above centre and index
	 * 0 from centre downward; the constructor swaps index 2 on 480x320 screens.
	 */
	private String[] STR_IS_NEED_GSOUND_ENABLE_PAGE_USED_IMAGE = { STR_IMAGE_PATH_HEAD + "cmcc.png",
			STR_IMAGE_PATH_HEAD + "sound.png", STR_IMAGE_PATH_HEAD + "logo/gamelogo.png" };

	private static final String[] STR_STANDARD_LOGO_PAGE_USED_IMAGE = { STR_IMAGE_PATH_HEAD + "standard.png" };

	private static final String[] STR_SP_LOGO_PAGE_USED_IMAGE = { STR_IMAGE_PATH_HEAD + "sp.png" };

	private static final String[] STR_SEGA_LOGO_PAGE_USED_IMAGE = { STR_IMAGE_PATH_HEAD + "cp.png" };

	private static final String[] STR_END_PAGE_USED_IMAGE = null;

	/**
	 * Holds one of the INT_ORDER_* values and is read by logic, paint and onTouchEvent alike.
	 */
	private int splashState = INT_ORDER_NONE_PAGE;
	/**
	 * Index of the next SHOW_LOGO_ORDER entry; nextState reads it and then increments it.
	 */
	private int order = 0;
	private int[] SHOW_LOGO_ORDER;

	/** 记录时间走向 */
	private long lastTime;
	private long nowTime;

	/**
	 * Index 0 is the background, 1 and 2 the start button up and down, 3 and 4 the more-game
	 * button up and down; drawing and hit-testing rely on these positions.
	 */
	private String[] STR_ABOUT_LOGO_PAGE_USED_IMAGE = { STR_IMAGE_PATH_HEAD + "about/about.png",
			STR_IMAGE_PATH_HEAD + "about/start0.png", STR_IMAGE_PATH_HEAD + "about/start1.png",
			STR_IMAGE_PATH_HEAD + "about/moregame0.png", STR_IMAGE_PATH_HEAD + "about/moregame1.png" };

	/**
	 * Holds only the current page's bitmaps, so the elementAt indexes stay relative to that page;
	 * every page clears it before calling nextState.
	 */
	private Vector<Bitmap> imgVector = new Vector<Bitmap>();
	/**
	 * Counts ticks on the two sound pages but milliseconds on the three timed logo pages; each
	 * page resets it to 0 when it leaves.
	 */
	private int timeCount;

	private int INT_ABOUT_BOTTOM_SPACE = 5;
	private int aboutBgXOffset;
	private int aboutBgYOffset;
	private int x1 = 0, x2 = 0;
	private int y1 = 0, y2 = 0;
	/**
	 * Ticks since start; onTouchEvent ignores every touch while it is below 10.
	 */
	private int count = 0;

	/**
	 * Anchors for the yes/no labels and soft-key images; the left one is drawn LEFT-aligned and
	 * the right one RIGHT-aligned.
	 */
	private int INT_LEFT_BOTTOM_X;
	private int INT_LEFT_BOTTOM_Y;
	private int INT_RIGHT_BOTTOM_X;
	private int INT_RIGHT_BOTTOM_Y;

	private int INT_ABOUT_START_BOTTOM_X;
	private int INT_ABOUT_START_BOTTOM_Y;
	private int INT_ABOUT_MORE_GAME_BOTTOM_X;
	private int INT_ABOUT_MORE_GAME_BOTTOM_Y;

	public UserDefinedLogo(Context context) {
		super(context);

		// Fixed positions for a 480x320 layout, plus the _480 variants of the about and game-logo
		// images.
		if (IS_SCREEN_480_320_SIZE) {
			INT_LEFT_BOTTOM_X = 1;
			INT_LEFT_BOTTOM_Y = SCREEN_H - 5;
			INT_RIGHT_BOTTOM_X = SCREEN_W - 1;
			INT_RIGHT_BOTTOM_Y = SCREEN_H - 5;

			INT_ABOUT_START_BOTTOM_X = 330;
			INT_ABOUT_START_BOTTOM_Y = 208;
			INT_ABOUT_MORE_GAME_BOTTOM_X = 330;
			INT_ABOUT_MORE_GAME_BOTTOM_Y = 267;
			STR_ABOUT_LOGO_PAGE_USED_IMAGE[0] = STR_IMAGE_PATH_HEAD + "about/about_480.png";
			STR_ABOUT_LOGO_PAGE_USED_IMAGE[1] = STR_IMAGE_PATH_HEAD + "about/start0_480.png";
			STR_ABOUT_LOGO_PAGE_USED_IMAGE[2] = STR_IMAGE_PATH_HEAD + "about/start1_480.png";

			STR_IS_NEED_GSOUND_ENABLE_PAGE_USED_IMAGE[2] = STR_IMAGE_PATH_HEAD + "logo/gamelogo_480.png";
		}
	}

	@Override
	protected void logic() {
		// Counted before dispatch, so count is 10 after the tenth tick and touches are accepted
		// from then on.
		count++;

		switch (splashState) {
		case INT_ORDER_IS_NEED_SOUND_ENABLE_PAGE:
			logicIsNeedSoundEnablePage();
			break;
		case INT_ORDER_IS_NEED_GSOUND_ENABLE_PAGE:
			logicIsNeedGSoundEnablePage();
			break;
		case INT_ORDER_STANDARD_LOGO_PAGE:
			logicStandardLogoPage();
			break;
		case INT_ORDER_SP_LOGO_PAGE:
			logicSpLogoPage();
			break;
		case INT_ORDER_SEGA_LOGO_PAGE:
			logicSegaLogoPage();
			break;
		case INT_ORDER_ABOUT_LOGO_PAGE:
			logicAboutLogoPage();
			break;
		case INT_ORDER_END_PAGE:
			logicEndPage();
			break;
		case INT_ORDER_NONE_PAGE:
			nextState();
			break;
		}
	}

	@Override
	protected void paint(Canvas g) {
		// Cleared to black first, so the NONE state and any page that paints nothing shows a black
		// screen.
		g.drawColor(Color.BLACK);

		switch (splashState) {
		case INT_ORDER_IS_NEED_SOUND_ENABLE_PAGE:
			drawIsNeedSoundEnablePage(g);
			break;
		case INT_ORDER_IS_NEED_GSOUND_ENABLE_PAGE:
			drawIsNeedGSoundEnablePage(g);
			break;
		case INT_ORDER_STANDARD_LOGO_PAGE:
			drawStandardLogoPage(g);
			break;
		case INT_ORDER_SP_LOGO_PAGE:
			drawSpLogoPage(g);
			break;
		case INT_ORDER_SEGA_LOGO_PAGE:
			drawSegaLogoPage(g);
			break;
		case INT_ORDER_ABOUT_LOGO_PAGE:
			drawAboutLogoPage(g);
			break;
		case INT_ORDER_END_PAGE:
			drawEndPage(g);
			break;
		}
	}

	/**
	 * 根据载入顺序的初始化页面
	 */
	private void nextState() {
		// Past the end, the end page is chosen; with a two-entry list, order 0 and 1 pick the
		// entries and order 2 picks INT_ORDER_END_PAGE.
		splashState = order >= SHOW_LOGO_ORDER.length ? INT_ORDER_END_PAGE : SHOW_LOGO_ORDER[order];
		switch (splashState) {
		case INT_ORDER_IS_NEED_SOUND_ENABLE_PAGE:
			initIsNeedSoundEnablePage();
			break;
		case INT_ORDER_IS_NEED_GSOUND_ENABLE_PAGE:
			initIsNeedGSoundEnablePage();
			break;
		case INT_ORDER_STANDARD_LOGO_PAGE:
			initStandardLogoPage();
			break;
		case INT_ORDER_SP_LOGO_PAGE:
			initSpLogoPage();
			break;
		case INT_ORDER_SEGA_LOGO_PAGE:
			initSegaLogoPage();
			break;
		case INT_ORDER_ABOUT_LOGO_PAGE:
			initAboutLogoPage();
			break;
		case INT_ORDER_END_PAGE:
			initEndPage();
			break;
		}

		// Incremented after the init call, so the next nextState takes the following entry.
		order++;
	}

	/** 0 */
	private void initIsNeedSoundEnablePage() {
		loadImage(STR_IS_NEED_SOUND_ENABLE_PAGE_USED_IMAGE);
	}

	private void logicIsNeedSoundEnablePage() {
		timeCount++;
		// For the first five ticks keys are ignored and resetSoftState clears any press, so a
		// touch made during the transition does not answer the prompt.
		if (timeCount > 5) {
			boolean keyIsPress = false;
			if (SOFTKEY_LEFT_PRESS_DOWN) {
				keyIsPress = true;
				save(STR_IS_NEED_SOUND_ENABLE, "1");
				println("Sound is open~" + load(STR_IS_NEED_SOUND_ENABLE));
			} else if (SOFTKEY_RIGHT_PRESS_DOWN) {
				keyIsPress = true;
				save(STR_IS_NEED_SOUND_ENABLE, "0");
				println("Sound is close~" + load(STR_IS_NEED_SOUND_ENABLE));
			}
			// Clearing presses and images before nextState keeps this answer from carrying into
			// the next page and keeps the next page's images at index 0.
			if (keyIsPress) {
				timeCount = 0;
				resetSoftState();
				imgVector.removeAllElements();
				nextState();
			}
		} else {
			resetSoftState();
		}

	}

	private void drawIsNeedSoundEnablePage(Canvas g) {
		g.drawColor(Color.WHITE);
		paint.setColor(Color.BLACK);
		g.drawText(STR_WORD_YES, INT_LEFT_BOTTOM_X, INT_LEFT_BOTTOM_Y, paint);
		g.drawText(STR_WORD_NO, INT_RIGHT_BOTTOM_X - FONT_SIZE, INT_RIGHT_BOTTOM_Y, paint);

		// Before tick 6 only the yes/no labels show on white; the prompt and icon appear
		// afterwards.
		if (timeCount > 5) {
			paint.setColor(Color.BLACK);
			g.drawText(STR_WORD_IS_NEED_SOUND_ENABLE,
					SCREEN_W / 2 - paint.measureText(STR_WORD_IS_NEED_SOUND_ENABLE) / 2, SCREEN_H / 2 + 40, paint);
			// The icon's bottom edge sits at the screen centre and the prompt text 40 pixels below
			// it.
			drawImage(g, imgVector.elementAt(0), SCREEN_W / 2, SCREEN_H / 2, HCENTER | BOTTOM);
		}
	}

	/** 1 */
	private void initIsNeedGSoundEnablePage() {
		loadImage(STR_IS_NEED_GSOUND_ENABLE_PAGE_USED_IMAGE);
	}

	private void logicIsNeedGSoundEnablePage() {
		timeCount++;
		// Soft-key labels are set once at tick 5; keys are read only from tick 6, and SOFT_NULL
		// clears the labels on leaving so the next page does not draw them.
		if (timeCount == 5) {
			setSoftValue(SOFT_YES, SOFT_NO);
		} else if (timeCount > 5) {
			/** 是否有按键响应 */
			boolean keyIsPress = false;
			if (SOFTKEY_LEFT_PRESS_DOWN) {
				keyIsPress = true;
				save(STR_IS_NEED_SOUND_ENABLE, "1");
			} else if (SOFTKEY_RIGHT_PRESS_DOWN) {
				keyIsPress = true;
				save(STR_IS_NEED_SOUND_ENABLE, "0");
			}
			if (keyIsPress) {
				timeCount = 0;
				resetSoftState();
				setSoftValue(SOFT_NULL, SOFT_NULL);
				imgVector.removeAllElements();
				nextState();
			}
		} else {
			resetSoftState();
		}

	}

	private void drawIsNeedGSoundEnablePage(Canvas g) {
		// Drawn on every frame, including the first five ticks before the rest of the page
		// appears.
		drawImage(g, imgVector.elementAt(1), (SCREEN_W >> 1), SCREEN_H - SOFT_KEY_HEIGHT, HCENTER | BOTTOM);

		if (timeCount > 5) {
			/** 游戏logo图像 */
			if (imgVector.elementAt(2) == null) {
				paint.setColor(Color.WHITE);
				String tipText = "请在assets/standard/logo/目录下添加";
				String logoFileName;
				if (IS_SCREEN_480_320_SIZE) {
					logoFileName = "gamelogo_480.png";
				} else {
					logoFileName = "gamelogo.png";
				}
				g.drawText(tipText, (int) (SCREEN_W / 2 - paint.measureText(tipText) / 2), (int) (SCREEN_H / 2 - paint
						.getTextSize()), paint);
				g.drawText(logoFileName, (int) (SCREEN_W / 2 - paint.measureText(logoFileName) / 2), (int) (SCREEN_H / 2
						- paint.getTextSize() + 22), paint);
			} else {
				drawImage(g, imgVector.elementAt(2), SCREEN_W / 2, SCREEN_H / 2 - 10, HCENTER | BOTTOM);
			}
			drawImage(g, imgVector.elementAt(0), SCREEN_W / 2, SCREEN_H / 2, HCENTER | TOP);

			drawSoft(g);
		}
	}

	/** 2 */
	private void initStandardLogoPage() {
		loadImage(STR_STANDARD_LOGO_PAGE_USED_IMAGE);
	}

	private void logicStandardLogoPage() {
		// Frame-time accumulation: each tick adds the elapsed milliseconds, capped at 100 per
		// tick.
		nowTime = System.currentTimeMillis();
		long t = nowTime - lastTime;
		lastTime = nowTime;

		// The cap also covers the first tick, where lastTime is 0 and the delta is the whole epoch
		// time, and a 2-second stall still adds only 100.
		if (t > 100) {
			t = 100;
		}
		timeCount += t;
		if (timeCount >= PER_LOGO_TIME) {
			timeCount = 0;
			// Zeroing lastTime makes the next timed page's first delta hit the 100 cap too,
			// instead of counting time spent here.
			nowTime = 0;
			lastTime = 0;
			resetSoftState();
			imgVector.removeAllElements();
			nextState();
		}
	}

	private void drawStandardLogoPage(Canvas g) {
		g.drawColor(Color.WHITE);
		drawImage(g, imgVector.elementAt(0), SCREEN_W / 2, SCREEN_H / 2, HCENTER | VCENTER);
	}

	/** 3 */
	private void initSpLogoPage() {
		loadImage(STR_SP_LOGO_PAGE_USED_IMAGE);
	}

	private void logicSpLogoPage() {
		nowTime = System.currentTimeMillis();
		long t = nowTime - lastTime;
		lastTime = nowTime;

		if (t > 100) {
			t = 100;
		}
		timeCount += t;
		if (timeCount >= PER_LOGO_TIME) {
			timeCount = 0;
			nowTime = 0;
			lastTime = 0;
			resetSoftState();
			imgVector.removeAllElements();
			nextState();
		}
	}

	private void drawSpLogoPage(Canvas g) {
		g.drawColor(Color.WHITE);
		drawImage(g, imgVector.elementAt(0), SCREEN_W / 2, SCREEN_H / 2, HCENTER | VCENTER);
	}

	/** 4 */
	private void initSegaLogoPage() {
		loadImage(STR_SEGA_LOGO_PAGE_USED_IMAGE);
	}

	private void logicSegaLogoPage() {
		nowTime = System.currentTimeMillis();
		long t = nowTime - lastTime;
		lastTime = nowTime;

		if (t > 100) {
			t = 100;
		}
		timeCount += t;
		if (timeCount >= PER_LOGO_TIME) {
			timeCount = 0;
			nowTime = 0;
			lastTime = 0;
			resetSoftState();
			imgVector.removeAllElements();
			nextState();
		}
	}

	private void drawSegaLogoPage(Canvas g) {
		g.drawColor(Color.WHITE);
		drawImage(g, imgVector.elementAt(0), SCREEN_W / 2, SCREEN_H / 2, HCENTER | VCENTER);
	}

	/** 5 */
	private void initAboutLogoPage() {
		loadImage(STR_ABOUT_LOGO_PAGE_USED_IMAGE);
	}

	private void logicAboutLogoPage() {
		// UP flags are set by onTouchEvent on release and cleared here, so one release acts only
		// once; start restores the original canvas size before moving on.
		if (SOFTKEY_LEFT_PRESS_UP) {
			SOFTKEY_LEFT_PRESS_UP = false;
			resetSoftState();
			imgVector.removeAllElements();
			setBgCanvasSize((int) ORIGINAL_WIDTH_SIZE, (int) ORIGINAL_HEIGHT_SIZE);
			nextState();
		} else if (SOFTKEY_RIGHT_PRESS_UP) {
			SOFTKEY_RIGHT_PRESS_UP = false;
			resetSoftState();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(activity).setTitle(STR_WORD_TIP).setCancelable(false)
							.setMessage(STR_WORD_IS_EXIT_AND_OPEN_WEB).setPositiveButton(STR_WORD_YES,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Yes opens the URL in a viewer and then calls
											// close(true); No only clears presses and leaves the
											// about page showing.
											activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
													.parse(STR_MORE_GAME_URL)));
											close(true);
										}
									}).setNegativeButton(STR_WORD_NO, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									resetSoftState();
								}
							}).show();
				}
			});
		}
	}

	private void drawAboutLogoPage(Canvas g) {
		g.drawColor(Color.BLACK);

		// The background is drawn at aboutBgXOffset/aboutBgYOffset, both 0 unless set elsewhere,
		// and the buttons at their configured positions.
		drawImage(g, imgVector.elementAt(0), aboutBgXOffset, aboutBgYOffset, LEFT | TOP);

		// While a button's DOWN flag is set, its pressed image (index 2 or 4) replaces the normal
		// one.
		if (SOFTKEY_LEFT_PRESS_DOWN) {
			drawImage(g, imgVector.elementAt(2), INT_ABOUT_START_BOTTOM_X, INT_ABOUT_START_BOTTOM_Y, LEFT | TOP);
		} else {
			drawImage(g, imgVector.elementAt(1), INT_ABOUT_START_BOTTOM_X, INT_ABOUT_START_BOTTOM_Y, LEFT | TOP);
		}
		if (SOFTKEY_RIGHT_PRESS_DOWN) {
			drawImage(g, imgVector.elementAt(4), INT_ABOUT_MORE_GAME_BOTTOM_X, INT_ABOUT_MORE_GAME_BOTTOM_Y, LEFT | TOP);
		} else {
			drawImage(g, imgVector.elementAt(3), INT_ABOUT_MORE_GAME_BOTTOM_X, INT_ABOUT_MORE_GAME_BOTTOM_Y, LEFT | TOP);
		}

	}

	/** 6 */
	private void initEndPage() {
		loadImage(STR_END_PAGE_USED_IMAGE);
	}

	/**
	 * 跳转至目标Activity并关闭logo页面
	 */
	private void logicEndPage() {
		// The target is named by class within this app's own package; close(false) then ends the
		// splash screen.
		Intent intent = new Intent();
		intent.setClassName(activity.getPackageName(), STR_TARGET_ACTIVITY_CLASS_NAME);
		activity.startActivity(intent);
		this.close(false);
	}

	private void drawEndPage(Canvas g) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Early touches are consumed and dropped so they cannot answer a page during its first
		// ticks.
		if (count < 10) {
			return true;
		}
		switch (splashState) {
		case INT_ORDER_ABOUT_LOGO_PAGE:
			// The size check ensures index 3 exists before hit-testing. The button boxes are
			// multiplied by scaleSize because the touch is in screen pixels: at scaleSize 1.5 the
			// start button at 330,208 is tested at 495,312.
			if (imgVector != null && imgVector.size() > 3) {
				if (pointerInArea((int) event.getX(), (int) event.getY(), (int) (INT_ABOUT_START_BOTTOM_X * scaleSize),
						(int)(INT_ABOUT_START_BOTTOM_Y * scaleSize), (int)(imgVector.elementAt(1).getWidth() * scaleSize),
								(int)(imgVector.elementAt(1).getHeight() * scaleSize))) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						SOFTKEY_LEFT_PRESS_DOWN = true;
						return true;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						SOFTKEY_LEFT_PRESS_UP = true;
						return true;
					}
				} else if (pointerInArea((int) event.getX(), (int) event.getY(),
						(int)(INT_ABOUT_MORE_GAME_BOTTOM_X * scaleSize),
						(int)(INT_ABOUT_MORE_GAME_BOTTOM_Y * scaleSize),
						(int)(imgVector.elementAt(3).getWidth() * scaleSize),
						(int)(imgVector.elementAt(3).getHeight() * scaleSize))) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						SOFTKEY_RIGHT_PRESS_DOWN = true;
						return true;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						SOFTKEY_RIGHT_PRESS_UP = true;
						return true;
					}
				} else {
					// A touch outside both about buttons clears any held press, so dragging off a
					// button cancels it.
					resetSoftState();
					return true;
				}
			}
			break;
		// Other pages split a bottom strip of height TOUCH_SK_H into left and right halves. With
		// full-screen scaling the strip uses the current screen size and a scaled height;
		// otherwise, on a 480x320 screen the left half covers x 0 to 239 and the right half from x
		// 240.
		default:
			int touch_left_x, touch_left_y, touch_left_w, touch_left_h;
			int touch_right_x, touch_right_y, touch_right_w, touch_right_h;
			if(IS_NEED_SCALE_FULL_SCREEN){
				touch_left_x = 0;
				touch_left_y = (int)(CURRENT_SCREEN_H - TOUCH_SK_H*scaleSize);
				touch_left_w = CURRENT_SCREEN_W/2;
				touch_left_h = (int)(TOUCH_SK_H*scaleSize);
				
				touch_right_x = CURRENT_SCREEN_W/2;
				touch_right_y = (int)(CURRENT_SCREEN_H - TOUCH_SK_H*scaleSize);
				touch_right_w = CURRENT_SCREEN_W/2;
				touch_right_h = (int)(TOUCH_SK_H*scaleSize);
			}else{
				touch_left_x = 0;
				touch_left_y = SCREEN_H-TOUCH_SK_H;
				touch_left_w = SCREEN_W>>1;
				touch_left_h = TOUCH_SK_H;
				
				touch_right_x = SCREEN_W>>1;
				touch_right_y = SCREEN_H-TOUCH_SK_H;
				touch_right_w = SCREEN_W>>1;
				touch_right_h = TOUCH_SK_H;
			}
			// Only DOWN flags are set here, which is what the sound pages poll; the UP flags are
			// used by the about page alone.
			if (pointerInArea((int) event.getX(), (int) event.getY(), touch_left_x, touch_left_y, touch_left_w, touch_left_h)) {
				SOFTKEY_LEFT_PRESS_DOWN = true;
				return true;
			}else if(pointerInArea((int) event.getX(), (int) event.getY(), touch_right_x, touch_right_y, touch_right_w, touch_right_h)){
				SOFTKEY_RIGHT_PRESS_DOWN = true;
				return true;
			}
			break;
		}

		// Touches that hit no region fall through to the base class.
		return super.onTouchEvent(event);
	}

	/**
	 * Images are appended in list order; a failing image is logged and skipped, so every later
	 * image moves down one index.
	 */
	private void loadImage(String[] imagelist) {
		if (imagelist == null) {
			return;
		}

		for (int i = 0; i < imagelist.length; i++) {
			try {
				imgVector.addElement(createImage(imagelist[i]));
			} catch (Exception e) {
				println("image load err = [" + imagelist[i] + "]");
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initData() {
		// Each key's first value is used; the Integer.parseInt calls throw NumberFormatException
		// if a value is not an integer.
		String txt = getLocalData();
		SHOW_LOGO_ORDER = getShowLogoOrderList(getTargeData(txt, "SHOW_LOGO_ORDER"));
		STR_IS_NEED_SOUND_ENABLE = getTargeData(txt, "STR_IS_NEED_SOUND_ENABLE")[0];
		STR_WORD_YES = getTargeData(txt, "STR_WORD_YES")[0];
		STR_WORD_NO = getTargeData(txt, "STR_WORD_NO")[0];
		STR_WORD_IS_NEED_SOUND_ENABLE = getTargeData(txt, "STR_WORD_IS_NEED_SOUND_ENABLE")[0];
		STR_WORD_TIP = getTargeData(txt, "STR_WORD_TIP")[0];
		STR_WORD_IS_EXIT_AND_OPEN_WEB = getTargeData(txt, "STR_WORD_IS_EXIT_AND_OPEN_WEB")[0];
		STR_MORE_GAME_URL = getTargeData(txt, "STR_MORE_GAME_URL")[0];
		INT_ABOUT_BOTTOM_SPACE = Integer.parseInt(getTargeData(txt, "INT_ABOUT_BOTTOM_SPACE")[0]);
		STR_TARGET_ACTIVITY_CLASS_NAME = getTargeData(txt, "STR_TARGET_ACTIVITY_CLASS_NAME")[0];

		INT_LEFT_BOTTOM_X = Integer.parseInt(getTargeData(txt, "INT_LEFT_BOTTOM_X")[0]);
		INT_LEFT_BOTTOM_Y = Integer.parseInt(getTargeData(txt, "INT_LEFT_BOTTOM_Y")[0]);
		INT_RIGHT_BOTTOM_X = Integer.parseInt(getTargeData(txt, "INT_RIGHT_BOTTOM_X")[0]);
		INT_RIGHT_BOTTOM_Y = Integer.parseInt(getTargeData(txt, "INT_RIGHT_BOTTOM_Y")[0]);

		INT_ABOUT_START_BOTTOM_X = Integer.parseInt(getTargeData(txt, "INT_ABOUT_START_BOTTOM_X")[0]);
		INT_ABOUT_START_BOTTOM_Y = Integer.parseInt(getTargeData(txt, "INT_ABOUT_START_BOTTOM_Y")[0]);
		INT_ABOUT_MORE_GAME_BOTTOM_X = Integer.parseInt(getTargeData(txt, "INT_ABOUT_MORE_GAME_BOTTOM_X")[0]);
		INT_ABOUT_MORE_GAME_BOTTOM_Y = Integer.parseInt(getTargeData(txt, "INT_ABOUT_MORE_GAME_BOTTOM_Y")[0]);
	}

	/**
	 * 根据载入顺序中的键值映射至INT_ORDER_XXX_XXX_XXX_PAGE中能一一对应的常量<br>
	 * 其目标数据为键值SHOW_LOGO_ORDER的值<br>
	 * 0：是否需要启动音乐页面 - [INT_ORDER_IS_NEED_SOUND_ENABLE_PAGE]<br>
	 * 1：是否转G-SOUND页面 - [INT_ORDER_IS_NEED_GSOUND_ENABLE_PAGE]<br>
	 * 2：展示"标准"页面 - [INT_ORDER_STANDARD_LOGO_PAGE]<br>
	 * 3：展示"SP"页面 - [INT_ORDER_SP_LOGO_PAGE]<br>
	 * 4：展示"Sega"页面 - [INT_ORDER_SEGA_LOGO_PAGE]<br>
	 * 5：展示"关于"页面 - [INT_ORDER_ABOUT_LOGO_PAGE]<br>
	 * 6：转至游戏 - [INT_ORDER_END_PAGE]<br>
	 * 
	 * @param list
	 *            - 由键值组成的数组
	 * @return int[]
	 */
	private int[] getShowLogoOrderList(String[] list) {
		if (list == null) {
			return null;
		}
		// Names that match none of the strings keep Java's default 0, which is
		// INT_ORDER_IS_NEED_SOUND_ENABLE_PAGE.
		int[] result = new int[list.length];
		for (int i = 0; i < list.length; i++) {
			if (list[i].equals("INT_ORDER_IS_NEED_SOUND_ENABLE_PAGE")) {
				result[i] = INT_ORDER_IS_NEED_SOUND_ENABLE_PAGE;
			} else if (list[i].equals("INT_ORDER_IS_NEED_GSOUND_ENABLE_PAGE")) {
				result[i] = INT_ORDER_IS_NEED_GSOUND_ENABLE_PAGE;
			} else if (list[i].equals("INT_ORDER_STANDARD_LOGO_PAGE")) {
				result[i] = INT_ORDER_STANDARD_LOGO_PAGE;
			} else if (list[i].equals("INT_ORDER_SP_LOGO_PAGE")) {
				result[i] = INT_ORDER_SP_LOGO_PAGE;
			} else if (list[i].equals("INT_ORDER_SEGA_LOGO_PAGE")) {
				result[i] = INT_ORDER_SEGA_LOGO_PAGE;
			} else if (list[i].equals("INT_ORDER_ABOUT_LOGO_PAGE")) {
				result[i] = INT_ORDER_ABOUT_LOGO_PAGE;
			} else if (list[i].equals("INT_ORDER_END_PAGE")) {
				result[i] = INT_ORDER_END_PAGE;
			}
		}
		return result;
	}

	@Override
	protected void drawSoft(Canvas g) {
		// softKeyImg holds label rows stacked vertically. The clip exposes one SOFT_KEY_HEIGHT
		// band, and shifting up by softValue rows picks the label: with softValue 2 and a height
		// of 20, the image is drawn 40 pixels higher. The full-screen clip is restored afterwards.
		initSoftImage();
		if (softKeyImg != null) {
			setClip(g, 0, INT_LEFT_BOTTOM_Y - SOFT_KEY_HEIGHT, SCREEN_W, SOFT_KEY_HEIGHT);
			drawImage(g, softKeyImg, INT_LEFT_BOTTOM_X, INT_LEFT_BOTTOM_Y - softValue[0] * SOFT_KEY_HEIGHT,
					LEFT | TOP);
			drawImage(g, softKeyImg, INT_RIGHT_BOTTOM_X, INT_RIGHT_BOTTOM_Y - softValue[1] * SOFT_KEY_HEIGHT, RIGHT | TOP);
			setClip(g, 0, 0, SCREEN_W, SCREEN_H);
		}
	}
}
