package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A fill in the colour of an ARGB value; its alpha is not drawn.
 */
public class Overlay extends Background
{
	private final int argb;

	public Overlay(int argb)
	{
		this.argb=argb;
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		g.setColor(argb&0xffffff);
		g.fillRect(x,y,width,height);
	}
}
