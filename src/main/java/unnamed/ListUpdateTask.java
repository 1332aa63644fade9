/*
 * Runnable that builds links from the items of the midlet's update list and passes them to
 * fetchFullStory with argument 1.
 */
package unnamed;

import com.calnevio.widgets.RssMidlet;

public class ListUpdateTask implements Runnable
{
	private final RssMidlet midlet;
	public ListUpdateTask(RssMidlet midlet)
	{
		this.midlet=midlet;
	}
	public void run()
	{
		midlet.fetchFullStory(RssMidlet.getUpdateLinkList(midlet).buildLinks(RssMidlet.getUpdateList(midlet).getItems()),1);
	}
}
