package com.zalbeNor.utils;

import android.os.Build;

/**
 * Tells whether this device needs the app's own right-to-left rearranging of Arabic text.
 */
public class DeviceInfo {
	/**
	 * True below Android 4.0 (ICE_CREAM_SANDWICH), which does not lay out Arabic by itself.
	 */
	public boolean isArabicSupportEnabled() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
