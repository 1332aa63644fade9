/*
 * Fills its box with one colour as a rounded rectangle; arcWidth and arcHeight set the corner
 * curve, so the box's corners outside it stay unpainted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A fill in one colour with rounded corners.
 */
public class RoundedBackground extends Background
{
	private final int color,arcWidth,arcHeight;

	public RoundedBackground(int color,int arcWidth,int arcHeight)
	{
		this.color=color;
		this.arcWidth=arcWidth;
		this.arcHeight=arcHeight;
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		g.setColor(color);
		g.fillRoundRect(x,y,width,height,arcWidth,arcHeight);
	}
}
