/*
 * Launches the app the way a home screen does: it asks the package manager for the launch intent
 * and builds whatever activity that intent names. It checks that the splash then starts Main,
 * builds Main from that same intent and waits for the home tab's content to load. Finally it
 * renders the window into a PNG.
 */
package com.zennotec.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app from its launcher entry, as a home screen would, and saves a picture of the first
 * screen after the splash: target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	@Test
	public void launcherOpensMainAndSavesAPictureOfIt() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zennotec.travel");
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		android.app.Activity splash = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch)
				.setup().get();
		// Runs main-looper work due within 2000 ms of simulated time. If the splash delays its
		// start longer than that, nothing has been started, next is null and the following line
		// throws.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());

		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		final TabHome home = (TabHome) main.getLocalActivityManager().getActivity("home");
		// The gallery adapter and the weather text both arrive from background loads. The extra
		// sleep and looper idle let updates posted after them land before the screen is drawn.
		TestSupport.waitUntil(() -> home.galleryView.getAdapter() != null && home.weatherNum.getText().length() > 0);
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();

		View screen = main.getWindow().getDecorView();
		int width = 480, height = 800;
		// With no real window the decor view has no size, so it is measured and laid out at
		// exactly 480 by 800. The class's NATIVE graphics mode makes the canvas draw real pixels.
		screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, width, height);
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory of the test run.
		File file = new File("target/first-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
