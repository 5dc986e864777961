// Stand-in for the ad SDK's constants (not served here).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
	int HORIZONTAL = 2;
}
