// Stand-in for Godot's engine (not served here): it only holds the game's Activity.
package org.godotengine.godot;

import android.app.Activity;

public class Godot {
	private final Activity activity;

	public Godot(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
