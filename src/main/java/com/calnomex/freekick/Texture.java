/*
 * Holds one GL texture handle with its resource id and wrap and mipmap settings. It is loaded from
 * a drawable resource by TextureFactory using the GL context stored in GL2Render.gGL10.
 * LoadTexture returns null if loading throws. Dispose deletes the handle and resets mnTexID to 0,
 * so a repeat call does nothing.
 */
package com.calnomex.freekick;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Texture {
	public int mnTexID = 0;
	public int mnResID;
	private boolean mbMipmap;
	private int mnMagFliter;
	private int mnMinFliter;
	public int mnTexWidth = 0, mnTexHeight = 0;
	public int mnSWrap = GL11.GL_CLAMP_TO_EDGE;
	/**
	 * A single buffer reused by every Dispose call to pass one id to glDeleteTextures.
	 */
	private static int[] gpDelTex = new int[1];
	
	public Texture() {
		
	}
	
	/**
	 * Reloads from mnResID through the shorter TextureFactory call, which takes no wrap arguments.
	 */
	public void Rebuild(){
		LoadTexture(this);
	}
	
	public void Dispose(GL10 gl){
		if (mnTexID != 0){ 
			gpDelTex[0] = mnTexID;
			gl.glDeleteTextures(1, gpDelTex, 0);
			mnTexID = 0;
		}
	}

	public static Texture LoadTexture(int nResID, boolean bMipMap) {
		return LoadTexture(nResID, bMipMap, false);
	}
	
	public static Texture LoadTexture(int nResID, boolean bMipMap, boolean bRepeat) {
		try {
			Context pContext = FreeKickActivity.instance.getApplicationContext();
			Texture pTexture = new Texture();
			pTexture.mnResID = nResID;
			pTexture.mbMipmap = bMipMap;
			if (bRepeat){
				pTexture.mnSWrap = GL11.GL_REPEAT;
			}
			else{
				pTexture.mnSWrap = GL11.GL_CLAMP_TO_EDGE;
			}
			
			// The same wrap mode is passed for S and T. A frame must already have stored gGL10.
			TextureFactory.getTexture(pContext, pTexture, GL2Render.gGL10, nResID, pTexture.mnSWrap, pTexture.mnSWrap);
			return pTexture;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private void LoadTexture(Texture pTexture) {
		try {
			Context pContext = FreeKickActivity.instance.getApplicationContext();
			TextureFactory.getTexture(pContext, pTexture, GL2Render.gGL10, pTexture.mnResID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
