/*
 * Adds nothing to the platform GLSurfaceView; the two constructors cover creation in code and from
 * an XML layout.
 */
package com.calnomex.glview;

import android.content.Context;
import android.util.AttributeSet;

public class GLSurfaceView extends android.opengl.GLSurfaceView {
	public GLSurfaceView(Context context) {
		super(context);
	}

	public GLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
