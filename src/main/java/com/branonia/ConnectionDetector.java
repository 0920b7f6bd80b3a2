package com.branonia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection. ISCONNECTED holds the state read when the
 * detector was made; isConnectingToInternet() reads it again.
 */
public class ConnectionDetector {
	private Context _context;
	/**
	 * Read once, in the constructor, and never updated; call isConnectingToInternet() for the
	 * current state.
	 */
	public boolean ISCONNECTED;

	public ConnectionDetector(Context context) {
		this._context = context;
		ISCONNECTED = isConnectingToInternet();
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as offline.
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}
		return false;
	}
}
