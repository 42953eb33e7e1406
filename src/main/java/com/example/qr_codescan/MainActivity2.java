/*
 * Photographs a QR code and shows its text. A button starts the camera app for a result,
 * onActivityResult passes the returned thumbnail to decode, and decode's text, or a not-found
 * message, goes into mResult.
 */
package com.example.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import uic.app.foodsafety.R;

/** 扫一扫: takes a picture with the device's camera app and shows the text of the QR code in it. */
public class MainActivity2 extends Activity {

	private static final int TAKE_PICTURE = 1;

	private TextView mResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		mResult = (TextView) findViewById(R.id.result);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no EXTRA_OUTPUT, the camera app hands back only a small bitmap in the
				// "data" extra.
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && data != null) {
			mResult.setText(decode((Bitmap) data.getExtras().get("data")));
		}
	}

	private String decode(Bitmap picture) {
		int width = picture.getWidth();
		int height = picture.getHeight();
		// Stride equals width, so rows pack end to end: a 160 by 120 picture fills 19200 ints.
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (ReaderException e) {
			// ReaderException also covers checksum and format failures, so a damaged code gives
			// this message too.
			return "没有找到二维码";
		}
	}
}
