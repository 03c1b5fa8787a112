// Stand-in for the app's servers (tests and start only): the placeholder PNG and the small APK.
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** The placeholder image (any *.png/jpg/gif or /img/ path) and the small APK download. */
final class Blobs {

    private static byte[] png;
    private static byte[] apk;

    private Blobs() {
    }

    /** A 64x64 PNG of one colour. */
    static synchronized byte[] png() throws Exception {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, new Color(0x3A, 0x8F, 0xD9).getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    /** A small zip (an APK is one) holding a note. */
    static synchronized byte[] apk() throws Exception {
        if (apk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write("stand-in download".getBytes("UTF-8"));
            zip.closeEntry();
            zip.close();
            apk = out.toByteArray();
        }
        return apk;
    }
}
