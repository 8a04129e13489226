/*
 * Contract for distorting an already drawn w by h image in place.
 */
package tw.jalvelio.validatecode.clip;

import java.awt.Graphics2D;

public interface Clip{
	public void shear(Graphics2D g, int w, int h) ;
}
