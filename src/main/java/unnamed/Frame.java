/*
 * Draws a rounded border as thickness nested rounded outlines, each inset one pixel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A border with rounded corners, thickness pixels wide.
 */
public class Frame extends Drawable
{
	private final int color,arcWidth,arcHeight;

	public Frame(int color,int thickness,int arcWidth,int arcHeight)
	{
		this.color=color;
		this.thickness=thickness;
		this.arcWidth=arcWidth;
		this.arcHeight=arcHeight;
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		g.setColor(color);
		// Width 10 and thickness 2 pass widths 9 and 7 at x and x+1, because drawRoundRect adds
		// one pixel.
		for(int i=0;i<thickness;i++) g.drawRoundRect(x+i,y+i,width-1-2*i,height-1-2*i,arcWidth,arcHeight);
	}
}
