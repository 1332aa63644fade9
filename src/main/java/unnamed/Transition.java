package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * An animation from one screen to the next, shown while it plays; a style holds it under key 62.
 * No style of this program holds one.
 */
public abstract class Transition extends Canvas
{
	/** The screen shown once it has played, and the screen it was played from. */
	public Displayable content,screen;

	public abstract void play(Attributes style,Display display,int width,int height,Image fromImage,Image toImage,
			PaintableScreen nextPainter,Displayable next,boolean isForward);
}
