/*
 * Stand-in: the Sun JDK 6 type com.sun.image.codec.jpeg.JPEGImageEncoder was removed from the JDK
 * and no registry serves it. Only what ValidateCode calls is here; the JPEG is written by
 * javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {

	private final OutputStream os;

	JPEGImageEncoder(OutputStream os) {
		this.os = os;
	}

	public void encode(BufferedImage image) throws IOException {
		if (!ImageIO.write(image, "jpg", os)) {
			throw new IOException("No JPEG writer for image type " + image.getType());
		}
	}
}
