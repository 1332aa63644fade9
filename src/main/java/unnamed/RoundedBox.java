/*
 * Paints a rounded fill and then a Frame with the same arcs over it, so the border shows on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A rounded fill inside a rounded border.
 */
public class RoundedBox extends RoundedBackground
{
	private final Frame frame;

	public RoundedBox(int color,int arcWidth,int arcHeight,int borderColor,int borderWidth)
	{
		super(color,arcWidth,arcHeight);
		// The shared arcs keep the border's corners on the fill's.
		frame=new Frame(borderColor,borderWidth,arcWidth,arcHeight);
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		super.paint(x,y,width,height,g);
		frame.paint(x,y,width,height,g);
	}
}
