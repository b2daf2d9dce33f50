package net.sytenia.dictionary.mini;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start on its host here: builds MainActivity as Android starts it and saves its screen
 * to target/start.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The main looper is run so posted layout work finishes before the screen is measured.
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();
		// A zero width or height would make Bitmap.createBitmap throw IllegalArgumentException.
		assertTrue(screen.isShown() && screen.getWidth() > 0);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		// The NATIVE graphics mode on the class makes this draw real pixels into the bitmap.
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, where Maven creates target/.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainActivity started; its screen is in target/start.png");
	}
}
