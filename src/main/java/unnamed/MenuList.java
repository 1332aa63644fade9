package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * A list of entries, each an image and a text in its style, the entry with the focus drawn in its
 * style's focused style (key 1). UP and DOWN move the focus; FIRE, or a tap on an entry, selects it
 * and tells the listener as a List would, with List.SELECT_COMMAND.
 */
public class MenuList extends StyledScreen
{
	private int selected;

	/** A list of the given type: every list here is an IMPLICIT one. */
	public MenuList(String title,int type)
	{
		this(title,type,null);
	}

	public MenuList(String title,int type,Attributes style)
	{
		super(title,style);
	}

	public int append(String text,Image image,Attributes style)
	{
		ScreenHeader entry=new ScreenHeader(image,text,(style!=null)?style:Theme.defaultStyle);
		items.addElement(entry);
		if(items.size()==1) focus(0);
		repaint();
		return items.size()-1;
	}

	public int append(String text,Image image)
	{
		return append(text,image,null);
	}

	public String getString(int index)
	{
		return ((ScreenHeader)items.elementAt(index)).text;
	}

	/** -1 when the list is empty. */
	public int getSelectedIndex()
	{
		return items.isEmpty()?-1:selected;
	}

	public void clear()
	{
		items.removeAllElements();
		selected=0;
		repaint();
	}

	public Vector getItems()
	{
		return items;
	}

	/**
	 * This list's string at the index that the selected entry has among items, another list's
	 * entries: the link that goes with the chosen story.
	 */
	public String buildLinks(Vector items)
	{
		for(int i=0;i<items.size();i++)
			if(((ScreenHeader)items.elementAt(i)).focused) return getString(i);
		return null;
	}

	private void focus(int index)
	{
		if(index<0||index>=items.size()) return;
		((ScreenHeader)items.elementAt(selected)).setFocused(false);
		selected=index;
		ScreenHeader entry=(ScreenHeader)items.elementAt(index);
		entry.setFocused(true);
		// keep the entry on the screen
		int top=entry.itemY+scroller.offset,bottom=top+entry.itemHeight;
		if(index==0) scroller.scrollTo(0,false);
		else if(top<0) scroller.scrollBy(-top);
		else if(bottom>getHeight()) scroller.scrollBy(getHeight()-bottom);
		repaint();
	}

	private void select()
	{
		if(listener!=null&&!items.isEmpty()) listener.commandAction(List.SELECT_COMMAND,this);
	}

	protected void keyPressed(int keyCode)
	{
		int action=getGameAction(keyCode);
		if(action==UP) focus(selected-1);
		else if(action==DOWN) focus(selected+1);
		else if(action==FIRE) select();
	}

	protected void pressItem(BaseItem item,int x,int y)
	{
		int index=items.indexOf(item);
		if(index<0) return;
		focus(index);
		select();
	}
}
