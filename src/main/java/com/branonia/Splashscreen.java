package com.branonia;

import android.content.SharedPreferences;

/**
 * Holds the "splash" preferences that LoginActivity opens, from which it reads the first-run
 * marker "app1sttime".
 */
public class Splashscreen {
	/**
	 * Static, so one value is shared app-wide; it is null until assigned.
	 */
	public static SharedPreferences sp;
}
