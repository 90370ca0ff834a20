/*
 * Turns a drawable resource into a new GL texture and records its id and pixel size in the given
 * Texture.
 */
package com.calnomex.freekick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class TextureFactory {
	/**
	 * Uploads the drawable, unscaled, into a new GL texture whose id and size go into pTexture.
	 */
	public static void getTexture(Context pContext, Texture pTexture, GL10 gl, int nResID, int nWrapS, int nWrapT) {
		BitmapFactory.Options pOptions = new BitmapFactory.Options();
		// Unscaled decoding keeps the bitmap at the file's pixel size on any screen density, so
		// the recorded size matches the image.
		pOptions.inScaled = false;
		Bitmap pBitmap = BitmapFactory.decodeResource(pContext.getResources(), nResID, pOptions);
		int[] pTexID = new int[1];
		gl.glGenTextures(1, pTexID, 0);
		pTexture.mnTexID = pTexID[0];
		// Bound before the parameter and upload calls, which act on whichever texture is bound.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, pTexture.mnTexID);
		// Linear filters need no mipmaps, and only level 0 is uploaded.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, nWrapS);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, nWrapT);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, pBitmap, 0);
		pTexture.mnTexWidth = pBitmap.getWidth();
		pTexture.mnTexHeight = pBitmap.getHeight();
		// GL keeps its own copy of the pixels after the upload, so the bitmap's memory can be
		// freed.
		pBitmap.recycle();
	}

	/**
	 * Rebuild form: keeps the texture's own wrap mode.
	 */
	public static void getTexture(Context pContext, Texture pTexture, GL10 gl, int nResID) {
		getTexture(pContext, pTexture, gl, nResID, pTexture.mnSWrap, pTexture.mnSWrap);
	}
}
