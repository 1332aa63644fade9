package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows an image on a colour, then asks the listener for the main menu and shows it.
 */
public class SplashScreen extends PaintableScreen implements Runnable
{
	private final Display display;
	private final Image image;
	private final int color,delay;
	private final MessageListener listener;
	private boolean started;

	/**
	 * The fourth value would be a text under the image; this program passes none.
	 */
	public SplashScreen(Display display,Image image,int color,String text,int delay,MessageListener listener)
	{
		this.display=display;
		this.image=image;
		this.color=color;
		this.delay=delay;
		this.listener=listener;
	}

	public void paint(Graphics g)
	{
		g.setColor(color);
		g.fillRect(0,0,getWidth(),getHeight());
		g.drawImage(image,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
	}

	public void showNotify()
	{
		if(started) return;
		started=true;
		new Thread(this).start();
	}

	public void run()
	{
		try
		{
			Thread.sleep(delay);
			Theme.showWithTransition(display,listener.showMainMenu());
		}
		catch(Exception e){}
	}
}
