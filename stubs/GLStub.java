/*
 * Stand-in for the GL driver, which the host (Robolectric) does not have: a GL10 for runs and
 * tests, handed to GL2Render in the GL thread's place. glGenTextures hands out fresh ids,
 * glDeleteTextures forgets them, every other call does nothing.
 */
package com.calnomex.freekick;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class GLStub {
	public static final Set<Integer> gTextures = new HashSet<Integer>();
	private static int gnNextTexture = 1;

	public static GL10 Create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					boolean bGen = method.getName().equals("glGenTextures");
					if (bGen || method.getName().equals("glDeleteTextures")) {
						int[] pIDs = (int[]) args[1];
						for (int i = (Integer) args[2]; i < (Integer) args[2] + (Integer) args[0]; ++i) {
							if (bGen) {
								pIDs[i] = gnNextTexture++;
								gTextures.add(pIDs[i]);
							} else {
								gTextures.remove(pIDs[i]);
							}
						}
					}
					// Int results are 0, so glGetError never reports errors here.
					return method.getReturnType() == int.class ? 0 : null;
				});
	}
}
