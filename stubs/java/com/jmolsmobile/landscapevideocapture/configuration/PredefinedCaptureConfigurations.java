package com.jmolsmobile.landscapevideocapture.configuration;

/**
 * Stand-in for LandscapeVideoCapture's predefined settings, which no registry serves: the
 * resolution and quality a CaptureConfiguration is built from.
 */
public class PredefinedCaptureConfigurations {

	public enum CaptureResolution {
		RES_720P(1280, 720);

		public final int width;
		public final int height;

		CaptureResolution(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	public enum CaptureQuality {
		MEDIUM
	}
}
