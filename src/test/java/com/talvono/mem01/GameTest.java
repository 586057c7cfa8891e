package com.talvono.mem01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.FileReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 7: stage select, play a stage, clear it, game over, saved progress. */
public class GameTest extends AppTest {

	private static final int[] POS = Ksexymoememory.CardPositon;

	/** From the main menu's Play button to the stage select screen. */
	private Gallery stageSelect() throws Exception {
		start();
		tap(R.id.MnuBu1, 50);
		return (Gallery) app.findViewById(R.id.gallery1);
	}

	/** Taps a place of the stage select gallery. */
	private void pickStage(int position) {
		((Gallery) app.findViewById(R.id.gallery1)).performItemClick(null, position, position);
	}

	private int galleryShows(Gallery gallery, int position) {
		ImageView item = (ImageView) gallery.getAdapter().getView(position, null, gallery);
		return item.getDrawable() == null ? 0 : shadowOf(item.getDrawable()).getCreatedFromResId();
	}

	/** Stage select, Play, Start, and the six seconds until the cards turn face down. */
	private void startStage() throws Exception {
		stageSelect();
		tap(R.id.PlayButt, 0);
		tap(R.id.Start, 6000);
	}

	private void flip(int slot1, int slot2) throws InterruptedException {
		tap(R.id.GimageView1 + slot1 - 1, 0);
		tap(R.id.GimageView1 + slot2 - 1, 200);
	}

	/** Another slot with the same face, or 0. */
	private static int partner(int slot) {
		for (int s = 1; s <= 20; s++) {
			if (s != slot && POS[s] == POS[slot]) {
				return s;
			}
		}
		return 0;
	}

	/** A slot, not yet matched, with another face, or 0. */
	private static int unlike(int slot) {
		for (int s = 1; s <= 20; s++) {
			if (POS[s] != POS[slot] && POS[s] != 88) {
				return s;
			}
		}
		return 0;
	}

	private void matchAll() throws InterruptedException {
		for (int s = 1; s <= 20; s++) {
			if (POS[s] != 88) {
				flip(s, partner(s));
			}
		}
	}

	private String lvDat() throws Exception {
		StringBuilder chars = new StringBuilder();
		try (FileReader in = new FileReader(new File(dir.getRoot(), "lv.dat"))) {
			for (int c = in.read(); c != -1; c = in.read()) {
				chars.append((char) c);
			}
		}
		return chars.toString();
	}

	@Test
	public void stageSelectShowsUnlockedStagesAndPicksOne() throws Exception {
		saveLv(3);
		Gallery gallery = stageSelect();
		assertEquals(R.drawable.a01, galleryShows(gallery, 0));
		assertEquals(R.drawable.a02, galleryShows(gallery, 1));
		assertEquals(R.drawable.who, galleryShows(gallery, 2));

		pickStage(1);
		assertEquals(R.drawable.a02, shown(R.id.imv10));
		pickStage(5);
		tap(R.id.PlayButt, 0);
		assertEquals("Stage 1", text(R.id.textView1));

		tap(R.id.GMnu, 0);
		pickStage(2);
		tap(R.id.PlayButt, 0);
		assertEquals("Stage 3", text(R.id.textView1));
		tap(R.id.GMnu, 0);
		tap(R.id.MNButton, 0);
		assertNotNull(app.findViewById(R.id.MnuBu1));
	}

	@Test
	public void startShowsFacesThenPairsOpenThePictureOrTurnBack() throws Exception {
		saveLv(2);
		stageSelect();
		pickStage(1);
		tap(R.id.PlayButt, 0);
		tap(R.id.Start, 0);
		assertEquals("Reset", text(R.id.Start));
		for (int s = 1; s <= 20; s++) {
			assertEquals(R.drawable.pc01 + POS[s], shown(R.id.GimageView1 + s - 1));
		}
		waitFor(6000);
		for (int s = 1; s <= 20; s++) {
			assertEquals(R.drawable.backcard, shown(R.id.GimageView1 + s - 1));
		}

		int a = 8, b = partner(8);
		flip(a, b);
		assertEquals(88, POS[a]);
		assertEquals(88, POS[b]);
		assertEquals("Turn [1/15]", text(R.id.textView2));
		for (int s : new int[] {a, b}) {
			// Stage 2's picture, shifted so that this card shows its own slice of the 5 x 4 grid.
			ImageView card = (ImageView) app.findViewById(R.id.GimageView1 + s - 1);
			assertEquals(R.drawable.a02, shown(R.id.GimageView1 + s - 1));
			assertEquals(ImageView.ScaleType.MATRIX, card.getScaleType());
			assertEquals(-60 * ((s - 1) % 5), card.getPaddingLeft());
			assertEquals(-80 * ((s - 1) / 5), card.getPaddingTop());
		}

		int c = POS[1] == 88 ? 2 : 1, d = unlike(c);
		flip(c, d);
		assertEquals(R.drawable.backcard, shown(R.id.GimageView1 + c - 1));
		assertEquals(R.drawable.backcard, shown(R.id.GimageView1 + d - 1));
		assertEquals("Turn [2/15]", text(R.id.textView2));

		tap(R.id.Start, 0);
		assertEquals("Turn [0/15]", text(R.id.textView2));
		for (int s = 1; s <= 20; s++) {
			assertTrue(POS[s] < 20);
		}
		tap(R.id.GMnu, 0);
		assertNotNull(app.findViewById(R.id.gallery1));
	}

	@Test
	public void clearingTheNewestStageSavesAndUnlocksTheNext() throws Exception {
		startStage();
		matchAll();
		assertEquals(R.drawable.a01, shown(R.id.GameImageView));
		assertEquals("\u0007\u0032\r\t\u0082\u0002", lvDat());

		tap(R.id.ViewButton, 0);
		Gallery gallery = (Gallery) app.findViewById(R.id.gallery1);
		assertEquals(R.drawable.a01, galleryShows(gallery, 0));
		assertEquals(R.drawable.who, galleryShows(gallery, 1));
		tap(R.id.MNButton, 0);
		assertEquals(2, Ksexymoememory.Lv);
	}

	@Test
	public void aResetForgetsTheOpenCardAndIgnoresTapsDuringThePreview() throws Exception {
		startStage();
		tap(R.id.GimageView1, 0);
		tap(R.id.Start, 6000);
		int a = unlike(1);
		flip(a, partner(a));
		assertEquals(88, POS[a]);

		tap(R.id.Start, 0);
		tap(R.id.GimageView1, 0);
		waitFor(6000);
		a = unlike(1);
		flip(a, partner(a));
		assertEquals(88, POS[a]);
	}

	@Test
	public void thirtyFlipsWithoutClearingEndTheGame() throws Exception {
		startStage();
		int d = unlike(1);
		for (int turn = 1; turn <= 15; turn++) {
			assertNull(app.findViewById(R.id.GameOver));
			flip(1, d);
		}
		assertNotNull(app.findViewById(R.id.GameOver));
		tap(R.id.GameOver, 0);
		assertNotNull(app.findViewById(R.id.gallery1));
	}

	@Test
	public void everyMainMenuReadsLvDatBehindItsHeader() throws Exception {
		saveLv(7);
		start();
		assertEquals(7, Ksexymoememory.Lv);
		saveLv(9);
		tap(R.id.MnuBu1, 50);
		tap(R.id.MNButton, 0);
		assertEquals(9, Ksexymoememory.Lv);

		save("lv.dat", 7, 50, 13, 9, 131, 7);
		app.MainMenu();
		assertEquals(1, Ksexymoememory.Lv);
		saveLv(7);
		app.MainMenu();
		assertEquals(7, Ksexymoememory.Lv);
		new File(dir.getRoot(), "lv.dat").delete();
		app.MainMenu();
		assertEquals(1, Ksexymoememory.Lv);
	}

	@Test
	public void shuffleDealsTenPairsIntoTwentySlots() throws Exception {
		startStage();
		for (int round = 0; round < 20; round++) {
			app.CardSet(1, 0, 0);
			int[] count = new int[20];
			for (int s = 1; s <= 20; s++) {
				count[POS[s]]++;
			}
			for (int n : count) {
				assertEquals(0, n % 2);
			}
		}
	}

	@Test
	public void aPairNeedsTwoSlotsWithOneFace() throws Exception {
		startStage();
		int a = 1, b = partner(1), c = unlike(1);
		flip(a, a);
		assertEquals(R.drawable.backcard, shown(R.id.GimageView1));
		assertEquals(0, Ksexymoememory.Stchk);
		flip(a, c);
		assertEquals(0, Ksexymoememory.Stchk);
		flip(a, b);
		assertEquals(1, Ksexymoememory.Stchk);
		int turn = Ksexymoememory.Turn;
		tap(R.id.GimageView1, 0);
		assertEquals(turn, Ksexymoememory.Turn);
	}

	@Test
	public void theTenthPairOnTheLastFlipStillClears() throws Exception {
		startStage();
		Ksexymoememory.Stchk = 9;
		Ksexymoememory.Turn = 28;
		flip(1, partner(1));
		assertNull(app.findViewById(R.id.GameOver));
		assertNotNull(app.findViewById(R.id.GameImageView));
	}

	@Test
	public void onlyTheNewestStageRaisesLv() throws Exception {
		saveLv(10);
		start();
		Ksexymoememory.Lvplay = 10;
		app.ClearStage();
		assertEquals(11, Ksexymoememory.Lv);
		assertEquals("Clock Unlocked..", ShadowToast.getTextOfLatestToast());
		assertEquals(11, lvDat().charAt(5));

		ShadowToast.reset();
		new File(dir.getRoot(), "lv.dat").delete();
		Ksexymoememory.Lvplay = 3;
		app.ClearStage();
		assertEquals(11, Ksexymoememory.Lv);
		assertNull(ShadowToast.getLatestToast());
		assertFalse(new File(dir.getRoot(), "lv.dat").exists());
		assertEquals(R.drawable.a03, shown(R.id.GameImageView));
	}

	@Test
	public void theEmptySlotAfterStageFortyPlaysNoStageFortyOne() throws Exception {
		saveLv(41);
		stageSelect();
		pickStage(40);
		tap(R.id.PlayButt, 0);
		app.ClearStage();
		tap(R.id.ViewButton, 0);
		assertEquals(41, Ksexymoememory.Lv);
		assertNotNull(app.findViewById(R.id.gallery1));
	}
}
