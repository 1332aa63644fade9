/*
 * Draws a square border as thickness nested rectangle outlines, each inset one pixel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A border of square lines, thickness pixels wide.
 */
public class Outline extends Drawable
{
	private final int color;

	public Outline(int color,int thickness)
	{
		this.color=color;
		this.thickness=thickness;
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		g.setColor(color);
		// Width-1 is passed because drawRect covers width+1 pixels.
		for(int i=0;i<thickness;i++) g.drawRect(x+i,y+i,width-1-2*i,height-1-2*i);
	}
}
