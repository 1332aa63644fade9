package unnamed;

import com.calnevio.widgets.RssMidlet;

/**
 * Update on the list of stored stories: reloads the feed as UpdateStoriesTask does.
 */
public class UpdateListTask extends UpdateStoriesTask
{
	public UpdateListTask(RssMidlet midlet)
	{
		super(midlet,2);
	}
}
