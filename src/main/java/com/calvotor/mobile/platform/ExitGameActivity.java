/*
 * Activity hosting the Exit screen view as its full-screen content.
 */
package com.calvotor.mobile.platform;

public class ExitGameActivity extends BaseActivity {

	private Exit exit;
	
	@Override
	protected void initSurfaceView() {
		exit = new Exit(this);
		this.setContentView(exit);
	}

}
