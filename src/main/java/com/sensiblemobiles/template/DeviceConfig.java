/*
 * Holds whether the main canvas reports pointer events, set once at startup.
 */
package com.sensiblemobiles.template;

public final class DeviceConfig {

	public static boolean isTouch;
}
