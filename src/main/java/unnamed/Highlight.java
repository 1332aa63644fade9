package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Marks a box by painting the background it wraps.
 */
public class Highlight extends Background
{
	private final Background background;

	public Highlight(Background background)
	{
		this.background=background;
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		background.paint(x,y,width,height,g);
	}
}
