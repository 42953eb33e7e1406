/*
 * Runs the scan path end to end without a camera: it opens 扫一扫 from MainActivity's menu, clicks
 * the scanner's button, answers its camera request with a generated bitmap and reads the result
 * text. picture renders a ZXing QR matrix, or an all-white square for null, so both decode
 * outcomes are tested.
 */
package uic.app.foodsafety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.TextView;

import com.example.qr_codescan.MainActivity2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** 扫一扫 opens the scanner, whose button asks the camera app for a picture; the picture comes back as the result. */
    private static String scan(Bitmap picture) {
        MainActivity main = MainActivityTest.start();
        shadowOf(main).clickMenuItem(R.id.saoyisao);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), opened.getComponent().getClassName());

        MainActivity2 scanner = Robolectric.buildActivity(MainActivity2.class, opened).setup().get();
        scanner.findViewById(R.id.button1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // receiveResult calls onActivityResult with the camera request's code, so the bitmap
        // arrives in "data" as a real camera's thumbnail would.
        shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        return ((TextView) scanner.findViewById(R.id.result)).getText().toString();
    }

    private static Bitmap picture(BitMatrix code, int size) {
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Reads the matrix at every x and y below size, so size must not exceed the
                // matrix's width; 200 matches the 200 asked of the writer.
                picture.setPixel(x, y, code != null && code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }

    @Test
    public void showsTheTextOfTheQrCodeInThePicture() throws Exception {
        String text = "http://1.portal.example/tips/1.php";
        assertEquals(text, scan(picture(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200), 200)));
    }

    @Test
    public void saysSoWhenThePictureHoldsNoQrCode() {
        // A null matrix gives an all-white 200 by 200 picture, in which the reader finds nothing.
        assertEquals("没有找到二维码", scan(picture(null, 200)));
    }
}
