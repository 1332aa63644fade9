package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * A screen like lcdui's Alert, showing its text until it is dismissed. Until the program adds a
 * command of its own it offers Theme.okCommand, which goes back to previousScreen.
 */
public class AlertScreen extends MessageForm implements CommandListener
{
	/** The screen to go back to; Theme fills it when the alert is shown. */
	public Displayable previousScreen;

	/** The image and the type are not drawn: no alert here has them. */
	public AlertScreen(String title,String text,Image image,AlertType type,Attributes style)
	{
		super(title,style);
		setText(text);
		super.addCommand(Theme.okCommand);
		setCommandListener(this);
	}

	/**
	 * Every alert of this program waits for the user (-2, FOREVER), as this screen always does.
	 */
	public void setTimeout(int timeout){}

	public void addCommand(Command c)
	{
		removeCommand(Theme.okCommand);
		super.addCommand(c);
	}

	public void commandAction(Command c,Displayable d)
	{
		if(c==Theme.okCommand&&previousScreen!=null) Theme.showWithTransition(Theme.display,previousScreen);
	}
}
