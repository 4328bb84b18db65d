/*
 * Stand-in for the Marmalade engine's loader activity, which would load and run the game's native
 * code. This one runs no native code: it only makes itself the engine's current activity,
 * m_Activity, when it is created, which is what the game's Java side reads.
 */
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

public class LoaderActivity extends Activity {

	public static LoaderActivity m_Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Activity = this;
	}
}
