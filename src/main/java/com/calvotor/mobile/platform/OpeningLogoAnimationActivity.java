/*
 * Activity whose full-screen content is a UserDefinedLogo view built from it.
 */
package com.calvotor.mobile.platform;

public class OpeningLogoAnimationActivity extends BaseActivity {

	private UserDefinedLogo logo;
	
	@Override
	protected void initSurfaceView() {
		logo = new UserDefinedLogo(this);
		this.setContentView(logo);
	}

}
