package com.jmolsmobile.landscapevideocapture.configuration;

import java.io.Serializable;

/**
 * Stand-in for LandscapeVideoCapture's CaptureConfiguration, which no registry serves: the
 * recording settings handed to VideoCaptureActivity as an extra.
 */
public class CaptureConfiguration implements Serializable {
	private final PredefinedCaptureConfigurations.CaptureResolution resolution;
	private final PredefinedCaptureConfigurations.CaptureQuality quality;
	private final int maxDurationSecs;
	private final boolean showTimer;

	private CaptureConfiguration(Builder builder) {
		resolution = builder.resolution;
		quality = builder.quality;
		maxDurationSecs = builder.maxDurationSecs;
		showTimer = builder.showTimer;
	}

	public static class Builder {
		private final PredefinedCaptureConfigurations.CaptureResolution resolution;
		private final PredefinedCaptureConfigurations.CaptureQuality quality;
		private int maxDurationSecs = -1;
		private boolean showTimer;

		public Builder(PredefinedCaptureConfigurations.CaptureResolution resolution,
				PredefinedCaptureConfigurations.CaptureQuality quality) {
			this.resolution = resolution;
			this.quality = quality;
		}

		public Builder maxDuration(int maxDurationSecs) {
			this.maxDurationSecs = maxDurationSecs;
			return this;
		}

		public Builder showRecordingTime() {
			showTimer = true;
			return this;
		}

		public CaptureConfiguration build() {
			return new CaptureConfiguration(this);
		}
	}
}
