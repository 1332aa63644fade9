/*
 * Runnable that has the midlet load the feed at the stored index with argument 1 and drops any
 * exception the load throws.
 */
package unnamed;

import com.calnevio.widgets.RssMidlet;

public class SelectItemTask implements Runnable
{
	private final RssMidlet midlet;
	private final int index;

	public SelectItemTask(RssMidlet midlet,int index)
	{
		this.midlet=midlet;
		this.index=index;
	}

	public void run()
	{
		try{midlet.loadFeed(index,1);}catch(Exception e){}
	}
}
