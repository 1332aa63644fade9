package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen that draws itself, so that it can also be drawn into an image.
 */
public abstract class PaintableScreen extends Canvas
{
	public abstract void paint(Graphics g);

	public void showNotify(){}

	public void sizeChanged(int width,int height){}
}
