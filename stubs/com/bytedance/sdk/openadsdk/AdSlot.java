// Stand-in for the ad SDK's ad request (not served here): keeps the image size the splash view takes.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
	int imageWidth;
	int imageHeight;

	public static class Builder {
		private final AdSlot slot = new AdSlot();

		public Builder setCodeId(String codeId) { return this; }
		public Builder setExpressViewAcceptedSize(float width, float height) { return this; }

		public Builder setImageAcceptedSize(int width, int height) {
			slot.imageWidth = width;
			slot.imageHeight = height;
			return this;
		}

		public Builder setSupportDeepLink(boolean support) { return this; }
		public Builder setOrientation(int orientation) { return this; }

		public AdSlot build() {
			return slot;
		}
	}
}
