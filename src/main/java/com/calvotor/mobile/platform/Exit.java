/*
 * Exit screen driven by the BaseClass loop: initData reads a more-games URL, whether to show the
 * page, and the soft-key positions from the bundled data asset. logic loads the image and then
 * shows it. From there, the left soft key opens the URL in a viewer and closes, and the right key
 * closes. Touch handling maps screen touches to the two soft keys, but ignores touches for the
 * first ten shown frames.
 */
package com.calvotor.mobile.platform;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;

public class Exit extends BaseClass {

	private String STR_MORE_GAME_URL;
	private static final String STR_EXIT_TIP1 = "更多精彩游戏";
	private static final String STR_EXIT_TIP2 = "尽在游戏频道";
	private static final String STR_EXIT_TIP3 = "http://g.10086.cn";
	// Set by initData, which runs inside the super constructor, so no field initializer here
	private String IS_NEED_EXIT_PAGE;						//是否需要退出广告页，0=不需要，1=需要
	
	
	/**
	 * Filled by initData during the superclass constructor; because they have no initializers,
	 * they keep those values.
	 */
	private int INT_LEFT_BOTTOM_X;
	private int INT_LEFT_BOTTOM_Y;
	private int INT_RIGHT_BOTTOM_X;
	private int INT_RIGHT_BOTTOM_Y;
	
	
	
	private static final int EXIT_INIT = 0;
	private static final int EXIT_LOGO_SHOW = 1;
	private static final int EXIT_END = 2;

	/**
	 * Starts at EXIT_INIT (0) unless the constructor sets EXIT_END.
	 */
	private int exitState;
	private Bitmap[] exitImages;
	private String[] exitImageName = { 
			"/standard/last.png", 
	};
	/**
	 * Counts frames spent in EXIT_LOGO_SHOW; touches are ignored until it reaches 10, at least one
	 * second at the 100 ms frame delay.
	 */
	private int count = 0;

	public void logic() {
		switch (exitState) {
		case EXIT_INIT:
			this.exitImages = new Bitmap[exitImageName.length];
			for (int z = 0; z < this.exitImages.length; z++) {
				try {
					this.exitImages[z] = this.createImage(exitImageName[z]);
				} catch (Exception e) {
					System.out.println("exit image load err = ["
							+ exitImageName[z] + "]");
					e.printStackTrace();
				}
			}
			// The left key shows the OK band of the soft-key sheet, and the right key shows the
			// EXIT band.
			this.setSoftValue(SOFT_OK, SOFT_EXIT);
			this.exitState = EXIT_LOGO_SHOW;
			break;
		case EXIT_LOGO_SHOW:
			if(SOFTKEY_LEFT_PRESS_DOWN){
				this.resetSoftState();
				// The left key opens the configured URL through ACTION_VIEW and ends this screen.
				activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(STR_MORE_GAME_URL)));
				this.close(true);
			}
			if(SOFTKEY_RIGHT_PRESS_DOWN){
				this.resetSoftState();
				this.exitState = EXIT_END;
			}
			this.count += 1;
			break;
		case EXIT_END:
			this.close(true);
			break;

		default:
			break;
		}
	}

	public void paint(Canvas screen) {
		int half_w = SCREEN_W >> 1;
		int half_h = SCREEN_H >> 1;
		screen.drawColor(Color.BLACK);
		switch (exitState) {
		case EXIT_LOGO_SHOW:
			if(this.exitImages != null){
				if (this.exitImages[0] != null) {
					this.drawImage(screen, this.exitImages[0], (half_w), 0, HCENTER|TOP);
				}
			}
			paint.setColor(Color.WHITE);
			// Three lines centered horizontally with measureText, at half height minus 2 *
			// FONT_SIZE, at half height, and at half height plus 2 * FONT_SIZE; e.g. on the
			// 480-high logical screen, the baselines are at 180, 240 and 300.
			screen.drawText(STR_EXIT_TIP1, half_w-paint.measureText(STR_EXIT_TIP1)/2, half_h-FONT_SIZE*2, paint);
			screen.drawText(STR_EXIT_TIP2, half_w-paint.measureText(STR_EXIT_TIP2)/2, half_h, paint);
			screen.drawText(STR_EXIT_TIP3, half_w-paint.measureText(STR_EXIT_TIP3)/2, half_h+FONT_SIZE*2, paint);
			
			this.drawSoft(screen);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {			//触摸键盘处理
		boolean key = false;
		// Consume every touch during the first ten frames.
		if (this.count < 10) {
			key = true;
		}else {
			/**
			 * 虚拟按键区域计算
			 * begin
			 */
			int touch_left_x = 0;
			int touch_left_y = 0;
			int touch_left_w = 0;
			int touch_left_h = 0;
			
			int touch_right_x = 0;
			int touch_right_y = 0;
			int touch_right_w = 0;
			int touch_right_h = 0;
			// In scaled mode touches arrive in real pixels, so each zone is half of the bottom
			// TOUCH_SK_H * scaleSize pixels of the real screen; e.g. 1280x720 gives a 120-pixel
			// band from y 600, with the left half spanning x 0 to 640.
			if(IS_NEED_SCALE_FULL_SCREEN){
				touch_left_x = 0;
				touch_left_y = (int)(CURRENT_SCREEN_H-TOUCH_SK_H*scaleSize);
				touch_left_w = CURRENT_SCREEN_W/2;
				touch_left_h = (int)(TOUCH_SK_H*scaleSize);
				
				touch_right_x = CURRENT_SCREEN_W/2;
				touch_right_y = (int)(CURRENT_SCREEN_H-TOUCH_SK_H*scaleSize);
				touch_right_w = CURRENT_SCREEN_W/2;
				touch_right_h = (int)(TOUCH_SK_H*scaleSize);
			}else{
				touch_left_x = 0;
				touch_left_y = SCREEN_H - TOUCH_SK_H;
				touch_left_w = SCREEN_W>>1;
				touch_left_h = TOUCH_SK_H;
				
				touch_right_x = SCREEN_W>>1;
				touch_right_y = SCREEN_H - TOUCH_SK_H;
				touch_right_w = SCREEN_W>>1;
				touch_right_h = TOUCH_SK_H;
			}
			/**
			 * 虚拟按键区域计算
			 * end
			 */
			
			if(this.pointerInArea((int)event.getX(), (int)event.getY(), touch_left_x, touch_left_y, touch_left_w, touch_left_h)){
				// The action type is not checked, so down, move and up events inside a zone all
				// set the press flag.
				this.SOFTKEY_LEFT_PRESS_DOWN = true;
				key = true;
			}else 
			if(this.pointerInArea((int)event.getX(), (int)event.getY(), touch_right_x, touch_right_y, touch_right_w, touch_right_h)){
				this.SOFTKEY_RIGHT_PRESS_DOWN = true;
				key = true;
			}else{
				key = super.onTouchEvent(event);
			}
		}
		return key;
	}
	
	public Exit(Context context) {
		super(context);
		// "0" in the data file skips the page, and EXIT_END closes the activity on the next logic
		// call.
		if(IS_NEED_EXIT_PAGE.equals("0")){
			exitState = EXIT_END;
		}
		
		// On 480x320 displays the configured soft-key positions are replaced with fixed positions
		// near the bottom corners.
		if(IS_SCREEN_480_320_SIZE){
			this.INT_LEFT_BOTTOM_X = 1;
			this.INT_LEFT_BOTTOM_Y = SCREEN_H-5;
			this.INT_RIGHT_BOTTOM_X = SCREEN_W-1;
			this.INT_RIGHT_BOTTOM_Y = SCREEN_H-5;
		}
		
		count = 0;
	}

	@Override
	protected void initData() {
		String localData = this.getLocalData();
		// Each key takes its first '|'-separated value; a non-numeric position makes parseInt
		// throw during construction.
		this.STR_MORE_GAME_URL = this.getTargeData(localData, "STR_MORE_GAME_URL")[0];
		this.IS_NEED_EXIT_PAGE = this.getTargeData(localData, "IS_NEED_EXIT_PAGE")[0];
		INT_LEFT_BOTTOM_X = Integer.parseInt(this.getTargeData(localData, "INT_LEFT_BOTTOM_X")[0]);
		INT_LEFT_BOTTOM_Y = Integer.parseInt(this.getTargeData(localData, "INT_LEFT_BOTTOM_Y")[0]);
		INT_RIGHT_BOTTOM_X = Integer.parseInt(this.getTargeData(localData, "INT_RIGHT_BOTTOM_X")[0]);
		INT_RIGHT_BOTTOM_Y = Integer.parseInt(this.getTargeData(localData, "INT_RIGHT_BOTTOM_Y")[0]);
	}
	
	/**
	 * Works like the base soft bar, but the strip bottom and the key x positions come from the
	 * configured positions instead of the screen edges.
	 */
	@Override
	protected void drawSoft(Canvas screen) {
		this.initSoftImage();
		if(softKeyImg != null){
			this.setClip(screen, 0, INT_LEFT_BOTTOM_Y - SOFT_KEY_HEIGHT, SCREEN_W, SOFT_KEY_HEIGHT);

			this.drawImage(screen, softKeyImg,
					INT_LEFT_BOTTOM_X, INT_LEFT_BOTTOM_Y - softValue[0] * SOFT_KEY_HEIGHT, LEFT|TOP);

			this.drawImage(screen, softKeyImg,
					INT_RIGHT_BOTTOM_X, INT_RIGHT_BOTTOM_Y - softValue[1] * SOFT_KEY_HEIGHT, RIGHT|TOP);

				this.setClip(screen, 0, 0, SCREEN_W, SCREEN_H);
		}
	}
}
