package unnamed;

import javax.microedition.lcdui.Command;

/**
 * A screen of texts and other items, one under the other.
 */
public class MessageForm extends StyledScreen
{
	public MessageForm(String title,Attributes style)
	{
		super(title,style);
	}

	public void appendText(String text,Attributes style)
	{
		BrowserItem item=new BrowserItem(style);
		item.setText(text);
		addItem(item);
	}

	/**
	 * Makes text the form's only item, in the style under key 297 of the form's style, or in
	 * Theme.alertContent.
	 */
	public void setText(String text)
	{
		clearItems();
		Attributes style=(Attributes)attributes.getAttribute(297);
		appendText(text,(style!=null)?style:Theme.alertContent);
	}

	/**
	 * The item's commands become the form's.
	 */
	public void addItem(BaseItem item)
	{
		item.screen=this;
		items.addElement(item);
		for(int i=0;i<item.commands.size();i++) addCommand((Command)item.commands.elementAt(i));
		repaint();
	}

	public void clearItems()
	{
		items.removeAllElements();
		repaint();
	}
}
