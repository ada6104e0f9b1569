/*
 * Shows a full-screen image passed as a byte array in the "bitmap" intent extra. onStop recycles
 * the bitmap, so onRestart decodes the same extra again and builds a fresh ImageView. onDestroy
 * also recycles it.
 */
package com.pelretia.specphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

public class PreviewActivity extends Activity {
	Bitmap bitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		byte[] picbyte = intent.getByteArrayExtra("bitmap");
		ImageView imb=new ImageView(this);
		// A missing or empty array shows a toast and finishes without setting any content view.
		if(picbyte==null){ //byte 空指针
			Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			int i=picbyte.length;
			if(i>0) {				
				// decodeByteArray returns null for bytes it cannot decode, which leaves the
				// ImageView blank.
				bitmap=BitmapFactory.decodeByteArray(picbyte, 0, i);
				imb.setImageBitmap(bitmap);
				setContentView(imb);
			}else{
				Toast.makeText(this, "图像解析失败", Toast.LENGTH_SHORT).show();
				finish(); //图像长度不正常 
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
		System.out.println("图片资源已回收，控制内存占用");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		byte[] picbyte = getIntent().getByteArrayExtra("bitmap");
		if (picbyte != null && picbyte.length > 0) {
			bitmap = BitmapFactory.decodeByteArray(picbyte, 0, picbyte.length);
			ImageView imb = new ImageView(this);
			imb.setImageBitmap(bitmap);
			setContentView(imb);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// A recycled bitmap can no longer be drawn, which is why onRestart must decode a new one.
		if (bitmap != null) {
			bitmap.recycle();
		}
		System.out.println("图片资源已回收，控制内存占用");
	}

}
