/*
 * Base activity for full-screen game screens: onCreate keeps the screen on, hides the status and
 * title bars, then lets the subclass build its view through initSurfaceView. Pressing back opens a
 * non-cancelable confirm dialog whose positive button finishes the activity and ends the process;
 * the menu key is swallowed.
 */
package com.calvotor.mobile.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// This must run before any content view is set, which is why initSurfaceView, where
		// subclasses call setContentView, comes last.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.initSurfaceView();
	}

	protected abstract void initSurfaceView();
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean key = false;
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(BaseActivity.this)
			.setTitle("提示")
			.setCancelable(false)
			.setMessage("是否退出游戏？")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BaseActivity.this.finish();
					System.exit(0);
				}
			}).setNegativeButton("否", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					/**
					 * 取消退出
					 */
				}
			}).show();
			key = true;
		}else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
			// Menu is consumed without any action.
			key = true;
		}else{
			key = super.onKeyDown(keyCode, event);
		}
		return key;
	}
	
}
