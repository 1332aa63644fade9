package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * A text field. Its text is typed in the phone's own TextBox, opened when the field is selected
 * and closed with OK, which keeps the text, or Cancel.
 */
public class TextInputField extends ScreenHeader implements CommandListener
{
	private final String label;
	private final int maxSize,constraints;
	private TextBox textBox;
	/** Whether the text may be typed in place; in place or not, it is typed in the TextBox. */
	public boolean editable=true;

	public TextInputField(String label,String text,int maxSize,int constraints,Attributes style)
	{
		super(null,(text!=null)?text:"",style);
		this.label=label;
		this.maxSize=maxSize;
		this.constraints=constraints;
		// the only field of its form has the focus
		setFocused(true);
	}

	public String getText()
	{
		return text;
	}

	protected boolean handlePress(int xRel,int yRel)
	{
		textBox=new TextBox(label,text,maxSize,constraints);
		textBox.addCommand(Theme.okCommand);
		textBox.addCommand(Theme.cancelCommand);
		textBox.setCommandListener(this);
		Navigator.show(Theme.display,textBox);
		return true;
	}

	public void commandAction(Command c,Displayable d)
	{
		if(c==Theme.okCommand) text=textBox.getString();
		Navigator.show(Theme.display,screen);
	}
}
