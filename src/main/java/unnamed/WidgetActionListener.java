package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Told of a command on an item.
 */
public interface WidgetActionListener
{
	void onCommand(Command c,BaseItem item);
}
