package unnamed;

import javax.microedition.rms.RecordStore;

import com.calnevio.widgets.RssMidlet;

/**
 * Update on the story list: reloads the feed of the widget chosen on the main menu.
 */
public class UpdateStoriesTask implements Runnable
{
	private final RssMidlet midlet;
	private final int screenType;

	public UpdateStoriesTask(RssMidlet midlet)
	{
		this(midlet,1);
	}

	UpdateStoriesTask(RssMidlet midlet,int screenType)
	{
		this.midlet=midlet;
		this.screenType=screenType;
	}

	public void run()
	{
		// Any exception is dropped so the Runnable always completes quietly.
		try
		{
			MenuList menu=RssMidlet.getMainMenu(midlet);
			RecordStore names=RssMidlet.getNameStore(midlet);
			int id=midlet.findRecordId(names,midlet.listRecordIds(names),menu.getString(menu.getSelectedIndex()));
			midlet.loadFeed(id,screenType);
		}
		catch(Exception e){}
	}
}
