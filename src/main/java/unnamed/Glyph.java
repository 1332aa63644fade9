package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A mark in the colour of its first value; no screen of this program shows one.
 */
public class Glyph extends Background
{
	private final int color;

	public Glyph(int color,int a,int b,int c,int d,int e,int f)
	{
		this.color=color;
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		g.setColor(color&0xffffff);
		g.fillRect(x,y,width,height);
	}
}
