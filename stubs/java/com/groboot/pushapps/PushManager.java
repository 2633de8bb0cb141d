/*
 * Stand-in for the PushApps push-notification client (a push service that can't be had here):
 * it only keeps what it was told, which activity a push opens and whether the app is registered.
 */
package com.groboot.pushapps;

import android.content.Context;

public class PushManager {

	private static PushManager instance;
	private String intentNameToLaunch;
	private boolean registered;

	public static synchronized PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void setIntentNameToLaunch(String intentNameToLaunch) {
		this.intentNameToLaunch = intentNameToLaunch;
	}

	public String getIntentNameToLaunch() {
		return intentNameToLaunch;
	}

	public void register() {
		registered = true;
	}

	public void unregister() {
		registered = false;
	}

	public boolean isRegistered() {
		return registered;
	}
}
