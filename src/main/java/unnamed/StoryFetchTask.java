/*
 * Runnable that, when run, passes its stored html to setText on the midlet's story item; any
 * exception is dropped.
 */
package unnamed;

import com.calnevio.widgets.RssMidlet;

public class StoryFetchTask implements Runnable
{
	private final RssMidlet midlet;
	private final String html;

	public StoryFetchTask(RssMidlet midlet,String html)
	{
		this.midlet=midlet;
		this.html=html;
	}

	public void run()
	{
		try{RssMidlet.getStoryItem(midlet).setText(html);}catch(Exception e){}
	}
}
