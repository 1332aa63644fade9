package unnamed;

import com.calnevio.widgets.RssMidlet;

/**
 * Read Full Story from the alert of a stored story: the same as from its form.
 */
public class ReadStoryTask extends ListUpdateTask
{
	public ReadStoryTask(RssMidlet midlet)
	{
		super(midlet);
	}
}
