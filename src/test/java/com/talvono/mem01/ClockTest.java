package com.talvono.mem01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: the clock settings screen and the widget whose face it sets. */
public class ClockTest extends AppTest {

	/**
	 * The index into RADIOS is the face number 0 to 4, as CoRead returns it.
	 */
	private static final int[] RADIOS = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};

	private void openClock() throws InterruptedException {
		tap(R.id.MnuBu3, 50);
	}

	private int checkedFace() {
		int checked = ((RadioGroup) app.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId();
		for (int face = 0; face < RADIOS.length; face++) {
			if (RADIOS[face] == checked) {
				return face;
			}
		}
		// -1 when none of RADIOS is checked.
		return -1;
	}

	private void saveConfig(int face) throws Exception {
		// Stores face + 1 after 17, 95 and 'R'. saveConfig(2) writes 3, which the widget test
		// shows as w003, face 2. saveConfig(-1) writes 0.
		save("config.dat", HEADER[0], HEADER[1], HEADER[2], HEADER[3], HEADER[4], 17, 95, 'R', face + 1);
	}

	@Test
	public void facesUnlockAtStagesElevenToFortyOne() throws Exception {
		saveLv(10);
		start();
		openClock();
		// At Lv 10, faces 1 to 4 are locked and still show a label.
		for (int face = 1; face < 5; face++) {
			RadioButton radio = (RadioButton) app.findViewById(RADIOS[face]);
			assertFalse(radio.isClickable());
			assertTrue(radio.getText().length() > 0);
		}
		saveLv(11);
		// Cancel and reopening make the screen read the new lv.dat. Lv 11 unlocks radio1 only and
		// empties its text.
		tap(R.id.WidgetCancel, 0);
		openClock();
		RadioButton second = (RadioButton) app.findViewById(R.id.radio1);
		assertTrue(second.isClickable());
		assertEquals("", second.getText().toString());
		assertFalse(app.findViewById(R.id.radio2).isClickable());
	}

	@Test
	public void okSavesTheFaceShownAndCancelReturnsToTheMenu() throws Exception {
		saveLv(11);
		start();
		openClock();
		assertEquals(0, checkedFace());
		tap(R.id.WidgetOk, 0);
		assertEquals("Saved. Please restart widget to update.", ShadowToast.getTextOfLatestToast());
		tap(R.id.WidgetCancel, 0);
		assertNotNull(app.findViewById(R.id.MnuBu1));
		openClock();
		assertEquals(0, checkedFace());

		tap(R.id.radio1, 0);
		tap(R.id.WidgetOk, 0);
		tap(R.id.WidgetCancel, 0);
		// Clearing ch proves the checked face comes back from config.dat, not from the last choice
		// in memory.
		Ksexymoememory.ch = 0;
		openClock();
		assertEquals(1, checkedFace());
		tap(R.id.WidgetOk, 0);
		tap(R.id.WidgetCancel, 0);
		openClock();
		assertEquals(1, checkedFace());
	}

	@Test
	public void aBadConfigChecksAndSavesTheFirstFace() throws Exception {
		// Choice 0, as OK saved it while ch was still unset.
		saveConfig(-1);
		start();
		openClock();
		assertEquals(0, checkedFace());
		tap(R.id.WidgetOk, 0);
		assertEquals(0, Ksexymoememory.CoRead());

		// The eighth char is 'S' where saveConfig writes 'R'. Face 0 stays checked although 3
		// follows.
		save("config.dat", 7, 50, 13, 9, 130, 17, 95, 'S', 3);
		tap(R.id.WidgetCancel, 0);
		openClock();
		assertEquals(0, checkedFace());
	}

	@Test
	public void widgetShowsTheFaceConfigChooses() throws Exception {
		// setPackage limits the query to this app, so get(0) is this app's widget receiver.
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
		ActivityInfo receiver = context.getPackageManager()
				.queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0).activityInfo;
		assertEquals(MoeClock.class.getName(), receiver.name);
		assertEquals(R.xml.clock_widget, receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

		saveConfig(2);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		// createWidget runs MoeClock.onUpdate for the new id, which reads the config.dat saved
		// just above.
		int id = widgets.createWidget(MoeClock.class, R.layout.moeclock);
		View clock = widgets.getViewFor(id);
		ImageView face = clock.findViewById(R.id.bgcolor);
		assertEquals(R.drawable.w003, shadowOf(face.getDrawable()).getCreatedFromResId());
		assertNotNull(clock.findViewById(R.id.Time));
		assertNotNull(clock.findViewById(R.id.Date));
	}
}
