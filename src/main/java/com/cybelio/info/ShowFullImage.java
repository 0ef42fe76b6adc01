/*
 * Decodes the resolved file straight into the ImageView on creation. When the file cannot be
 * decoded, decodeFile returns null and the view stays empty.
 */
package com.cybelio.info;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the photo file named by the "ImageName" extra.
 */
public class ShowFullImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_full_image);
		ImageView fullImageView = (ImageView) findViewById(R.id.fullImageView);
		String imageName = getIntent().getStringExtra("ImageName");
		fullImageView.setImageBitmap(BitmapFactory.decodeFile(
				CommanFunction.getFileLocation(this, imageName).getAbsolutePath()));
	}
}
