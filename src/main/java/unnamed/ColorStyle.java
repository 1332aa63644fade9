/*
 * Paints its box solid with the constructor's colour through fillRect.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A plain fill in one colour.
 */
public class ColorStyle extends Background
{
	private final int color;

	/**
	 * The translucent flag is not stored and has no effect.
	 */
	public ColorStyle(int color,boolean translucent)
	{
		this.color=color;
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		g.setColor(color);
		g.fillRect(x,y,width,height);
	}
}
