/*
 * Runnable that calls showCategories on its midlet when run; AddWidgetsTask reuses it unchanged.
 */
package unnamed;

import com.calnevio.widgets.RssMidlet;

public class AddWidgetTask implements Runnable
{
	private final RssMidlet midlet;

	public AddWidgetTask(RssMidlet midlet)
	{
		this.midlet=midlet;
	}

	public void run()
	{
		try{midlet.showCategories();}catch(Exception e){}
	}
}
