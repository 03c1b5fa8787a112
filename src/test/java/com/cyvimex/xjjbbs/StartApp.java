package com.cyvimex.xjjbbs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, profile "start"), not a test: runs the app from its launcher against the stand-in
 * server, prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Screens.launch();
        // An extra 3 s so loaded content is on screen before the texts are printed and the picture
        // is drawn.
        Screens.settle(3000);
        for (String text : Screens.texts(main)) {
            System.out.println("[screen] " + text);
        }
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, which follows the qualifiers in @Config.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("[screen] written to target/screen.png");
    }
}
