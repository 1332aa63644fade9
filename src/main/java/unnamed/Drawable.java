package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something painted into a box: a border, whose width is thickness, or a background.
 */
public abstract class Drawable
{
	public int thickness;

	public abstract void paint(int x,int y,int width,int height,Graphics g);
}
