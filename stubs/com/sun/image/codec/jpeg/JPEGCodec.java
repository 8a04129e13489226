/*
 * Stand-in: the Sun JDK 6 class com.sun.image.codec.jpeg.JPEGCodec was removed from the JDK and
 * no registry serves it. Only what ValidateCode calls is here; the JPEG is written by javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	private JPEGCodec() {}

	public static JPEGImageEncoder createJPEGEncoder(OutputStream os) {
		return new JPEGImageEncoder(os);
	}
}
