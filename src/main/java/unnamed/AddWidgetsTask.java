package unnamed;

import com.calnevio.widgets.RssMidlet;

/**
 * The Add Widgets command's task: the same as choosing Add.
 */
public class AddWidgetsTask extends AddWidgetTask
{
	public AddWidgetsTask(RssMidlet midlet)
	{
		super(midlet);
	}
}
