package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The scroll position of a screen: offset is 0 at the top and grows negative down to minOffset.
 */
public class ScrollController
{
	public int scrollStep=20;
	int offset,minOffset;
	private final Canvas screen;

	public ScrollController(Canvas screen)
	{
		this.screen=screen;
	}

	public void scrollBy(int delta)
	{
		scrollTo(offset+delta,true);
	}

	/**
	 * Moves to target, kept within the content; the move is shown at once, smooth or not.
	 */
	public void scrollTo(int target,boolean smooth)
	{
		offset=Math.min(0,Math.max(minOffset,target));
		screen.repaint();
	}
}
