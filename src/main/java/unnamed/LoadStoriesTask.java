/*
 * Runnable that hands its stored index to the midlet's showWidgetUpdates when run, dropping any
 * exception thrown.
 */
package unnamed;

import com.calnevio.widgets.RssMidlet;

public class LoadStoriesTask implements Runnable
{
	private final RssMidlet midlet;
	private final int index;

	public LoadStoriesTask(RssMidlet midlet,int index)
	{
		this.midlet=midlet;
		this.index=index;
	}

	public void run()
	{
		try{midlet.showWidgetUpdates(index);}catch(Exception e){}
	}
}
