/*
 * Runnable that keeps a midlet and an index, then hands both to RssMidlet.addWidgetAt when run,
 * dropping any exception.
 */
package unnamed;

import com.calnevio.widgets.RssMidlet;

public class AddWidgetAtTask implements Runnable
{
	private final RssMidlet midlet;
	private final int index;

	public AddWidgetAtTask(RssMidlet midlet,int index)
	{
		this.midlet=midlet;
		this.index=index;
	}

	public void run()
	{
		try{RssMidlet.addWidgetAt(midlet,index);}catch(Exception e){}
	}
}
