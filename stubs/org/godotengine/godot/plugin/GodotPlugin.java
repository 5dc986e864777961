// Stand-in for Godot's plug-in base class (not served here).
package org.godotengine.godot.plugin;

import android.app.Activity;

import org.godotengine.godot.Godot;

public abstract class GodotPlugin {
	private final Godot godot;

	public GodotPlugin(Godot godot) {
		this.godot = godot;
	}

	public Activity getActivity() {
		return godot.getActivity();
	}

	public abstract String getPluginName();
}
