package unnamed;

/**
 * Puts a header line above a list's entries.
 */
public class HeaderUtil
{
	public static void attachHeader(MenuList list,ScreenHeader header,Attributes style)
	{
		header.style=style;
		header.loadAttributes(style);
		list.header=header;
		list.repaint();
	}

	public static void attachHeader(MenuList list,String text,Attributes style)
	{
		attachHeader(list,new ScreenHeader(null,text),style);
	}
}
