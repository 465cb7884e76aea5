package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for LandscapeVideoCapture's recording screen, which no registry serves. The camera is
 * a device, so it records nothing: it finishes at once with RESULT_CANCELED.
 */
public class VideoCaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
