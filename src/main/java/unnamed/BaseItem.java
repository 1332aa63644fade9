package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;

/**
 * A part of a StyledScreen, drawn in the box its style gives: margins, border, paddings and
 * background around the content that a subclass lays out and paints.
 */
public class BaseItem
{
	protected Attributes style;
	protected int marginLeft,marginRight,marginTop,marginBottom,borderSize;
	protected int paddingLeft,paddingRight,paddingTop,paddingBottom,layout,fontColor;
	protected Font font;
	protected Background background;
	protected Drawable border;
	protected int contentWidth,contentHeight;
	/** The whole box, set by refreshLayout. */
	protected int itemWidth,itemHeight;
	/** Where the screen last put it, unscrolled. */
	int itemY;
	protected boolean needsRedraw;
	protected int lastLayoutPosition;
	protected int[] pixelBuffer;
	protected int alpha;
	protected int scrollLimit;
	protected ScrollController scrollController;
	/** The screen that holds it. */
	StyledScreen screen;
	final Vector commands=new Vector();

	public BaseItem(){}

	public BaseItem(Attributes attr)
	{
		style=attr;
		loadAttributes(attr);
	}

	public void loadAttributes(Attributes attr)
	{
		marginLeft=attr.marginLeft;
		marginRight=attr.marginRight;
		marginTop=attr.marginTop;
		marginBottom=attr.marginBottom;
		paddingLeft=attr.paddingLeft;
		paddingRight=attr.paddingRight;
		paddingTop=attr.paddingTop;
		paddingBottom=attr.paddingBottom;
		layout=attr.layout;
		fontColor=attr.fontColor;
		font=attr.font;
		background=attr.background;
		border=attr.border;
		borderSize=(border!=null)?border.thickness:0;
	}

	/**
	 * An item's commands reach the listener of the screen that holds it.
	 */
	public void addCommand(Command c)
	{
		commands.addElement(c);
		if(screen!=null) screen.addCommand(c);
	}

	/**
	 * Lays the item out in width pixels: an expanding item takes them all, another its content's.
	 */
	public void refreshLayout(int width,int height)
	{
		int sides=marginLeft+marginRight+paddingLeft+paddingRight+(borderSize<<1);
		layoutContent(width-sides,height);
		itemWidth=((layout&Item.LAYOUT_EXPAND)!=0)?Math.max(width,contentWidth+sides):contentWidth+sides;
		itemHeight=contentHeight+marginTop+marginBottom+paddingTop+paddingBottom+(borderSize<<1);
		scrollLimit=itemWidth;
		needsRedraw=true;
	}

	protected void layoutContent(int width,int height)
	{
		contentWidth=0;
		contentHeight=0;
	}

	/**
	 * Paints the item with its top left corner at x,y when it reaches into the rows from top to
	 * bottom.
	 */
	public void paintIfVisible(int x,int y,int top,int bottom,Graphics g)
	{
		if(y+itemHeight<=top||y>=bottom) return;
		x+=marginLeft;
		y+=marginTop;
		int w=itemWidth-marginLeft-marginRight,h=itemHeight-marginTop-marginBottom;
		if(background!=null) background.paint(x,y,w,h,g);
		if(border!=null) border.paint(x,y,w,h,g);
		int inner=w-paddingLeft-paddingRight-(borderSize<<1);
		int clipX=g.getClipX(),clipY=g.getClipY(),clipWidth=g.getClipWidth(),clipHeight=g.getClipHeight();
		g.clipRect(x+borderSize,y+borderSize,w-(borderSize<<1),h-(borderSize<<1));
		x+=borderSize+paddingLeft;
		if((layout&Item.LAYOUT_CENTER)==Item.LAYOUT_CENTER) x+=(inner-contentWidth)/2;
		else if((layout&Item.LAYOUT_CENTER)==Item.LAYOUT_RIGHT) x+=inner-contentWidth;
		g.setFont(font);
		g.setColor(fontColor);
		paintContent(x,y+borderSize+paddingTop,contentWidth,contentHeight,g);
		g.setClip(clipX,clipY,clipWidth,clipHeight);
	}

	protected void paintContent(int x,int y,int width,int height,Graphics g){}

	/**
	 * True while the item has fading left to do; a plain item fades nothing.
	 */
	public boolean stepFade()
	{
		return false;
	}

	/**
	 * A press at xRel,yRel from the item's corner; true when the item takes it.
	 */
	protected boolean handlePress(int xRel,int yRel)
	{
		return false;
	}

	protected boolean handleDrag(int xRel,int yRel)
	{
		return false;
	}

	protected boolean autoScroll(int xRel,int yRel)
	{
		return false;
	}
}
