package com.talvono.mem01;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does, with Dirmap in a temporary folder, and acts on it as a user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The header chars that lv.dat and config.dat begin with. */
	static final int[] HEADER = {7, 50, 13, 9, 130};

	/**
	 * TemporaryFolder gives each test a new, empty folder, so no lv.dat or config.dat carries over
	 * from another test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	protected final Context context = RuntimeEnvironment.getApplication();
	protected Ksexymoememory app;

	@Before
	public void freshStart() {
		// The game keeps its state in statics, which outlive one test.
		Ksexymoememory.Dirmap = dir.getRoot().getPath();
		Ksexymoememory.Lvplay = 1;
		Ksexymoememory.PlayCard1 = 0;
		Ksexymoememory.PlayCard2 = 0;
		Ksexymoememory.ch = 0;
	}

	/** Starts the activity that the launcher intent resolves to, through that intent. */
	protected Activity start() throws Exception {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Stays null if the launcher resolves to another activity; tap, shown and text then throw
		// NullPointerException.
		app = activity instanceof Ksexymoememory ? (Ksexymoememory) activity : null;
		idle();
		return activity;
	}

	/** Taps a view, then lets the app's timers run for the given time. */
	protected void tap(int id, int ms) throws InterruptedException {
		app.findViewById(id).performClick();
		waitFor(ms);
	}

	protected static void waitFor(int ms) throws InterruptedException {
		if (ms > 0) {
			// Sleeps in real time, 300 ms past the given time as slack, then runs what the main
			// looper holds. With 0 it only idles.
			Thread.sleep(ms + 300);
		}
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected int shown(int id) {
		// Only a drawable loaded from a resource reports that resource's id here.
		return shadowOf(((ImageView) app.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Whether the view draws the same pixels as the given drawable. */
	protected boolean draws(ImageView view, int drawable) {
		// The cast fails for a drawable that is not a bitmap. sameAs also compares size and
		// config, so a scaled copy does not match.
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return shown.sameAs(BitmapFactory.decodeResource(context.getResources(), drawable));
	}

	protected String text(int id) {
		return ((TextView) app.findViewById(id)).getText().toString();
	}

	/** Writes chars into a file of Dirmap as the app's FileWriter does. */
	protected File save(String name, int... chars) throws IOException {
		File file = new File(dir.getRoot(), name);
		// FileWriter turns each int into one char in the default charset, so 130 may take more
		// than one byte. A reader using the same charset gets one char back.
		try (FileWriter out = new FileWriter(file)) {
			for (int c : chars) {
				out.write(c);
			}
		}
		return file;
	}

	protected File saveLv(int lv) throws IOException {
		// Five header chars, then the level as the sixth char. saveLv(11) writes 7, 50, 13, 9,
		// 130, 11.
		return save("lv.dat", HEADER[0], HEADER[1], HEADER[2], HEADER[3], HEADER[4], lv);
	}
}
