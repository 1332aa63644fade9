package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One line of a screen: an image, when there is one, then a text. A list's header and each of its
 * entries are such lines.
 */
public class ScreenHeader extends BaseItem
{
	protected Image image;
	protected String text;
	/** Set on the list entry that has the focus. */
	boolean focused;

	public ScreenHeader(Image image,String text)
	{
		this.image=image;
		this.text=text;
	}

	ScreenHeader(Image image,String text,Attributes attr)
	{
		super(attr);
		this.image=image;
		this.text=text;
	}

	/**
	 * Draws the line in its style, or with the focus in its style's focused style (key 1).
	 */
	void setFocused(boolean focused)
	{
		this.focused=focused;
		Attributes focusedStyle=(Attributes)style.getAttribute(1);
		loadAttributes((focused&&focusedStyle!=null)?focusedStyle:style);
	}

	protected void layoutContent(int width,int height)
	{
		int imageWidth=0,imageHeight=0;
		if(image!=null)
		{
			imageWidth=image.getWidth()+2;
			imageHeight=image.getHeight();
		}
		contentWidth=Math.min(width,imageWidth+((text!=null)?font.stringWidth(text):0));
		contentHeight=Math.max(imageHeight,font.getHeight());
	}

	protected void paintContent(int x,int y,int width,int height,Graphics g)
	{
		if(image!=null)
		{
			g.drawImage(image,x,y+height/2,Graphics.LEFT|Graphics.VCENTER);
			x+=image.getWidth()+2;
		}
		if(text!=null) g.drawString(text,x,y+(height-font.getHeight())/2,Graphics.TOP|Graphics.LEFT);
	}
}
