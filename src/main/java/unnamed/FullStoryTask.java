/*
 * Runnable that takes the link matching the focused story through buildLinks and passes it, with
 * 0, to fetchFullStory.
 */
package unnamed;

import com.calnevio.widgets.RssMidlet;

public class FullStoryTask implements Runnable
{
	private final RssMidlet midlet;

	public FullStoryTask(RssMidlet midlet)
	{
		this.midlet=midlet;
	}

	public void run()
	{
		try{midlet.fetchFullStory(RssMidlet.getStoryLinkList(midlet).buildLinks(RssMidlet.getStoryList(midlet).getItems()),0);}catch(Exception e){}
	}
}
