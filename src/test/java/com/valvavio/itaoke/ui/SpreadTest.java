/*
 * Tests the invite poster screen for an agent. The test checks the poster's message and that the
 * QR image exactly fills its view. It then checks that the code on screen and the code in the
 * shared poster picture both decode to the user's invite link. scan decodes a bitmap with ZXing.
 * sharedPicture unwraps the share chooser intent down to the file it shares, and picture loads
 * that file as a bitmap.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.valvavio.itaoke.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Native graphics makes Robolectric draw real pixels, which the QR decoding needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpreadTest extends PartnerBase {

    /**
     * The text of the one QR code in the picture, read as a phone's scanner would (transparent =
     * white). The multi reader tries every three finder-like patterns that it finds, so a part of
     * the data that looks like a finder pattern does not make it miss the code.
     */
    static String scan(Bitmap picture) throws Exception {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // A zero top byte means a fully transparent pixel. The luminance source uses only the
            // RGB bits, so such pixels are made opaque white, as a scanner would see them on a
            // light screen.
            if ((pixels[i] >>> 24) == 0) {
                pixels[i] = 0xffffffff;
            }
        }
        RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
        // A set, because the multi reader can find the same code through several pattern triples;
        // the assertion then demands exactly one distinct text.
        Set<String> texts = new HashSet<>();
        for (Result code : new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)))) {
            texts.add(code.getText());
        }
        assertEquals("one code in the picture", 1, texts.size());
        return texts.iterator().next();
    }

    /** The picture the app handed to Android's share chooser last. */
    static Bitmap sharedPicture(Activity from) throws Exception {
        // Pops the most recently queued start. The chooser carries the real share intent in
        // EXTRA_INTENT, and that intent carries the picture's Uri in EXTRA_STREAM.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return picture(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The picture in the shared file. */
    static Bitmap picture(Uri stream) throws Exception {
        // Treats the Uri's path as a file path on the local disk.
        byte[] png = Files.readAllBytes(Paths.get(stream.getPath()));
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Test
    public void anAgentSharesTheirInvitePosterWhoseCodeCarriesTheirInviteLink() throws Exception {
        signIn("13800000001", "123456");
        launch();
        SpreadActivity spread = Robolectric.buildActivity(SpreadActivity.class).setup().get();
        // Runs the tasks posted to the main thread, so the message and the code image are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我是小淘，成为合伙人，分享赚更多", ((TextView) spread.findViewById(R.id.txt_message)).getText().toString());
        ImageView code = spread.findViewById(R.id.img_qr_code);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Equal widths mean the bitmap was made for the view's size, not scaled into it.
        assertEquals("the code fills its view pixel for pixel", code.getWidth(), qr.getWidth());

        // The shared poster includes these two images, so the share must wait until both are
        // loaded.
        waitFor(() -> ((ImageView) spread.findViewById(R.id.img)).getDrawable() != null
                && ((ImageView) spread.findViewById(R.id.iv_head)).getDrawable() != null);
        // Advances the main looper's clock by one second, so delayed tasks run before the share
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        spread.findViewById(R.id.right_img).performClick();
        // pid 101 is the signed-in user's id.
        String invite = server.host() + "/page/invite.html?from=app&pid=101";
        assertEquals(invite, scan(sharedPicture(spread)));
        assertEquals(invite, scan(qr));
    }
}
