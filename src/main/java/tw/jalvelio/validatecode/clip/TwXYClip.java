/*
 * Distorts an already drawn image with two sine waves: first each row slides sideways, then each
 * column slides vertically. Each pass draws a fresh delta, l and a uniformly from the bounds set
 * by the chained setters, which must be called before shear. Bounds left unset stay 0.
 */
package tw.jalvelio.validatecode.clip;

import java.awt.Graphics2D;
import java.util.Random;

public class TwXYClip implements Clip{
	private Random random = new Random();
	private double minLX;
	private double maxLX;
	private double minAX;
	private double maxAX;
	private double minDeltaX;
	private double maxDeltaX;
	private double minLY;
	private double maxLY;
	private double minAY;
	private double maxAY;
	private double minDeltaY;
	private double maxDeltaY;

	public static TwXYClip newInstance(){
		return new TwXYClip();
	}
	public double getMaxAX() {
		return maxAX;
	}
	public double getMaxAY() {
		return maxAY;
	}
	public double getMaxDeltaX() {
		return maxDeltaX;
	}
	public double getMaxDeltaY() {
		return maxDeltaY;
	}
	public double getMaxLX() {
		return maxLX;
	}
	public double getMaxLY() {
		return maxLY;
	}
	public double getMinAX() {
		return minAX;
	}
	public double getMinAY() {
		return minAY;
	}
	public double getMinDeltaX() {
		return minDeltaX;
	}
	public double getMinDeltaY() {
		return minDeltaY;
	}
	public double getMinLX() {
		return minLX;
	}
	public double getMinLY() {
		return minLY;
	}
    
	/**
	 * Uniform value in [min, max): with min 2, max 6 and nextDouble 0.25 it returns 3. Equal
	 * bounds return min.
	 */
	public double getRandom(double min, double max) {
		return min + (random.nextDouble() * (max - min));
	}
    
	public TwXYClip setMaxAX(double maxAX) {
		this.maxAX = maxAX;
		return this;
	}
	public TwXYClip setMaxAY(double maxAY) {
		this.maxAY = maxAY;
		return this;
	}
	public TwXYClip setMaxDeltaX(double maxDeltaX) {
		this.maxDeltaX = maxDeltaX;
		return this;
	}
	public TwXYClip setMaxDeltaY(double maxDeltaY) {
		this.maxDeltaY = maxDeltaY;
		return this;
	}
	public TwXYClip setMaxLX(double maxLX) {
		this.maxLX = maxLX;
		return this;
	}
	
	public TwXYClip setMaxLY(double maxLY) {
		this.maxLY = maxLY;
		return this;
	}
	public TwXYClip setMinAX(double minAX) {
		this.minAX = minAX;
		return this;
	}

	public TwXYClip setMinAY(double minAY) {
		this.minAY = minAY;
		return this;
	}
	public TwXYClip setMinDeltaX(double minDeltaX) {
		this.minDeltaX = minDeltaX;
		return this;
	}
	public TwXYClip setMinDeltaY(double minDeltaY) {
		this.minDeltaY = minDeltaY;
		return this;
	}
	public TwXYClip setMinLX(double minLX) {
		this.minLX = minLX;
		return this;
	}
	public TwXYClip setMinLY(double minLY) {
		this.minLY = minLY;
		return this;
	}
	/**
	 * The column pass works on the output of the row pass, so the two waves compound.
	 */
	public void shear(Graphics2D g, int w1, int h1) {
		shearX(g, w1, h1);
		shearY(g, w1, h1);
	}
	
	public void shearX(Graphics2D g, int w1, int h1) {
		double delta = getRandom(minDeltaX, maxDeltaX);
		double l=getRandom(minLX,maxLX);
		double a=getRandom(minAX,maxAX);
		
		for (int i = 0; i < h1; i++) {
			// Phase of row i, where l scales the period against the image width and delta shifts
			// it. If l is 0, the division yields Infinity or NaN and sin gives NaN. The cast then
			// makes dx 0, so no row moves.
			double hudu = ((i + delta) / (w1*l))* 180 / Math.PI;
			double dx = (Math.sin(hudu) * a); // 每一行的横向偏移
			// Moves this one-pixel row right for a positive dx and left for a negative one; the
			// cast truncates toward zero.
			g.copyArea(0, i, w1, 1, (int) dx, 0);
			// The two lines repaint the strip the shift left uncovered, in g's background colour:
			// the left line for a positive dx, the right line for a negative one.
			g.setColor(g.getBackground());
			g.drawLine(0, i, (int) dx, i);
			g.drawLine(w1, i, w1 + (int) dx, i);
		}

	}

	public void shearY(Graphics2D g, int w1, int h1) {
		double delta = getRandom(minDeltaY, maxDeltaY);
		double l=getRandom(minLY,maxLY);
		double a=getRandom(minAY,maxAY);
		
		for (int i = 0; i < w1; i++) {
			double hudu = ((i + delta) / (w1*l))* 180 / Math.PI;
			double dy = Math.sin(hudu)*a; // 每一列的纵向偏移
			// Same wave per column, still scaled by w1, with the top or bottom gap repainted after
			// the move.
			g.copyArea(i, 0, 1, h1, 0, (int) dy);
			g.setColor(g.getBackground());
			g.drawLine(i, 0, i, (int) dy);
			g.drawLine(i, h1, i, h1 + (int) dy);

		}
	}
	

}
