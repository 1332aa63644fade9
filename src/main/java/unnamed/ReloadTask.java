/*
 * Runnable that asks the midlet to show its delete screen and drops any exception that call
 * throws.
 */
package unnamed;

import com.calnevio.widgets.RssMidlet;

public class ReloadTask implements Runnable
{
	private final RssMidlet midlet;

	public ReloadTask(RssMidlet midlet)
	{
		this.midlet=midlet;
	}

	public void run()
	{
		try{midlet.showDeleteScreen();}catch(Exception e){}
	}
}
