package com.talvono.mem01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The app started as Android starts it; the main menu it shows is saved as target/main-menu.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void launcherIntentOpensTheMainMenu() throws Exception {
		Activity activity = start();
		assertTrue(activity instanceof Ksexymoememory);

		int[][] buttons = {{R.id.MnuBu1, R.drawable.menub001a}, {R.id.MnuBu2, R.drawable.menub002a}, {R.id.MnuBu3, R.drawable.menub003a}};
		for (int[] button : buttons) {
			assertTrue(draws(activity.findViewById(button[0]), button[1]));
		}

		View screen = activity.getWindow().getDecorView();
		// Uses the decor view's size after setup. A zero width or height would make createBitmap
		// throw IllegalArgumentException.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The relative path is resolved against the working folder. If target does not exist,
		// FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void bootCompletedRunsTheBootReceiver() throws Exception {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(boot, 0);
		assertEquals(1, receivers.size());
		assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);
		// The receiver is built from its manifest name through the no-argument constructor. The
		// test passes if onReceive throws nothing.
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
				.getDeclaredConstructor().newInstance();
		receiver.onReceive(context, boot);
	}
}
