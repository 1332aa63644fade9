/*
 * Keeps the last screen passed to show in one shared instance.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Knows the screen on display.
 */
public class Navigator
{
	public static final Navigator instance=new Navigator();
	public Displayable current;

	public static void show(Display display,Displayable next)
	{
		// current holds the requested screen even before it appears.
		instance.current=next;
		display.setCurrent(next);
	}
}
