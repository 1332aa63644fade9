package unnamed;

import com.calnevio.widgets.RssMidlet;

/**
 * Read Full Story from the description alert: the same as from the story form.
 */
public class AlertStoryTask extends FullStoryTask
{
	public AlertStoryTask(RssMidlet midlet)
	{
		super(midlet);
	}
}
