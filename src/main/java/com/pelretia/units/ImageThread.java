/*
 * Fetches the bytes for one path through NetImageService.getImage on its own thread and hands them
 * to a Handler as msg.obj under the caller's what code.
 */
package com.pelretia.units;

import android.os.Handler;
import android.os.Message;

import com.pelretia.widget.NetImageService;

public class ImageThread extends Thread {
	private String mHtmlPath = null;

	private Handler mHandler = null;

	private int mMsgWhat = 0;

	public ImageThread(Handler handler, int nMsgWhat, String path) {
		mHtmlPath = path;
		this.mHandler = handler;
		mMsgWhat = nMsgWhat;
	}

	@Override
	public void run() {
		byte[] bFile = null;
		try {
			bFile = NetImageService.getImage(mHtmlPath);
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}

		// bFile is still null here if the fetch threw.
		Message msg = new Message();
		msg.obj = bFile;
		msg.what = mMsgWhat;
		mHandler.sendMessage(msg);
	}

}
