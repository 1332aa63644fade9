package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Asked by the splash screen for the screen that follows it.
 */
public interface MessageListener
{
	Displayable showMainMenu();
}
