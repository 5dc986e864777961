/*
 * Test helpers that do Godot's part. game builds a Robolectric Activity with its own FrameLayout
 * as content, and load constructs the plug-in class named by an org.godotengine.plugin.v1.
 * meta-data entry, passing a Godot that wraps that Activity. call invokes a UsedByGodot method by
 * reflection and then advances the main looper, so callbacks posted by the stub SDK run before
 * anything is checked. The run test drives these same steps from a calls system property.
 */
package com.evlevio.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.UsedByGodot;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: does Godot's part and calls the plug-in as a game's script would (see README). */
@RunWith(RobolectricTestRunner.class)
public class GodotHost {
	/** The game's Activity, with its own root layout as content. */
	static Activity game() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Setting explicit content gives android.R.id.content a child that the plug-in can use as
		// its splash container.
		activity.setContentView(new FrameLayout(activity));
		return activity;
	}

	/** Creates the plug-in that the manifest names. */
	static GodotPlugin load(Activity activity) throws Exception {
		Bundle meta = activity.getPackageManager()
				.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		for (String key : meta.keySet()) {
			// The first matching key met while iterating the Bundle wins if several are present.
			if (key.startsWith("org.godotengine.plugin.v1.")) {
				return (GodotPlugin) Class.forName(meta.getString(key)).getConstructor(Godot.class)
						.newInstance(new Godot(activity));
			}
		}
		throw new IllegalStateException("no Godot plug-in in the manifest");
	}

	/** Calls a @UsedByGodot method by name, then lets one second pass. */
	static Object call(GodotPlugin plugin, String name, String... args) throws Exception {
		for (Method method : plugin.getClass().getMethods()) {
			if (method.getName().equals(name) && method.isAnnotationPresent(UsedByGodot.class)) {
				// Arguments are passed only as Strings, so the number and types of parameters must
				// match; a public method with the right name but without the annotation is passed
				// over.
				Object result = method.invoke(plugin, (Object[]) args);
				// Idling advances the main looper's clock by one second and runs whatever was
				// posted for that window; callbacks delayed further wait for later calls.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void run() throws Exception {
		GodotPlugin plugin = load(game());
		// Without the property only get_result is called; a value such as "ShowSplashAd splash:
		// ;get_result" makes two calls, the first with the argument "splash: ".
		for (String call : System.getProperty("calls", "get_result").split(";")) {
			String[] parts = call.split(" ", 2);
			Object result = call(plugin, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
			System.out.println(parts[0] + "(" + (parts.length > 1 ? parts[1] : "") + ") -> " + result);
		}
	}
}
