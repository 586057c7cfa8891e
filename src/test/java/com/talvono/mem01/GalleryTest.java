package com.talvono.mem01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 8 and 9: the gallery of cleared pictures, the large view and saving a picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppTest {

	/** Lv 4: stages 1 to 3 are cleared. From the main menu's Gallery button to the grid. */
	private GridView gallery() throws Exception {
		saveLv(4);
		start();
		tap(R.id.MnuBu2, 50);
		return (GridView) app.findViewById(R.id.gridView1);
	}

	/**
	 * The view passed is null, so the gallery must go by position alone.
	 */
	private void pick(int position) {
		((GridView) app.findViewById(R.id.gridView1)).performItemClick(null, position, 0);
	}

	private boolean largeViewShows(int picture) {
		ImageView large = (ImageView) app.findViewById(R.id.imageView1);
		// A null grid shows the large view has replaced it.
		return app.findViewById(R.id.gridView1) == null && draws(large, picture);
	}

	@Test
	public void gridShowsClearedPicturesThatOpenLarge() throws Exception {
		GridView grid = gallery();
		for (int i = 0; i < 3; i++) {
			ImageView item = (ImageView) grid.getAdapter().getView(i, null, grid);
			// The test assumes a01, a02 and a03 have consecutive resource ids.
			assertTrue(draws(item, R.drawable.a01 + i));
		}
		pick(1);
		assertTrue(largeViewShows(R.drawable.a02));
		tap(R.id.imageButtonNx, 0);
		assertTrue(largeViewShows(R.drawable.a03));
		tap(R.id.imageButtonPre, 0);
		assertTrue(largeViewShows(R.drawable.a02));
		tap(R.id.imageView1, 0);
		assertNotNull(app.findViewById(R.id.gridView1));
		tap(R.id.MNButton, 0);
		assertNotNull(app.findViewById(R.id.MnuBu2));
	}

	@Test
	public void tapsAndStepsStopAtTheClearedPictures() throws Exception {
		gallery();
		// Position 3 is past the three cleared pictures, so the grid stays.
		pick(3);
		assertNotNull(app.findViewById(R.id.gridView1));
		pick(0);
		// Pre on the first picture stays on a01, just as Nx on the last stays on a03.
		tap(R.id.imageButtonPre, 0);
		assertTrue(largeViewShows(R.drawable.a01));
		tap(R.id.imageView1, 0);
		pick(2);
		tap(R.id.imageButtonNx, 0);
		assertTrue(largeViewShows(R.drawable.a03));
	}

	@Test
	public void saveWritesEachShownPictureAsItsOwnJpeg() throws Exception {
		gallery();
		pick(0);
		tap(R.id.button1, 0);
		tap(R.id.imageButtonNx, 0);
		tap(R.id.button1, 0);
		for (int stage = 1; stage <= 2; stage++) {
			File file = new File(dir.getRoot(), "PIC" + stage + ".jpg");
			byte[] jpeg = Files.readAllBytes(file.toPath());
			// 0xFF 0xD8 is the JPEG start-of-image marker.
			assertEquals((byte) 0xFF, jpeg[0]);
			assertEquals((byte) 0xD8, jpeg[1]);
			Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
			Bitmap picture = BitmapFactory.decodeResource(app.getResources(), R.drawable.a01 + stage - 1);
			assertEquals(picture.getWidth(), saved.getWidth());
			// Colours at one point may differ by less than 8 per channel, since JPEG is lossy.
			int expected = picture.getPixel(150, 160), got = saved.getPixel(150, 160);
			// Shifts 0, 8 and 16 take blue, green and red from the ARGB int. Alpha is not
			// compared.
			for (int shift = 0; shift <= 16; shift += 8) {
				assertTrue(Math.abs((expected >> shift & 0xFF) - (got >> shift & 0xFF)) < 8);
			}
		}
	}
}
