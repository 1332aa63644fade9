package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;

/**
 * A screen in its style: the style's background, then its items stacked from the top, each in its
 * own style. Content taller than the screen scrolls with UP and DOWN and shows a scroll bar at the
 * right edge, which can also be pressed and dragged.
 */
public class StyledScreen extends PaintableScreen
{
	public Attributes attributes;
	/** A line above the items, when there is one. */
	ScreenHeader header;
	protected final Vector items=new Vector();
	protected CommandListener listener;
	protected final ScrollController scroller=new ScrollController(this);
	private final ScrollImageItem scrollBar=new ScrollImageItem(Theme.scrollBar);
	private int scrollBarX;

	public StyledScreen(String title,Attributes style)
	{
		setTitle(title);
		attributes=(style!=null)?style:Theme.defaultStyle;
		scrollBar.scrollController=scroller;
	}

	public int screenWidth()
	{
		return getWidth();
	}

	public int screenHeight()
	{
		return getHeight();
	}

	public void setCommandListener(CommandListener l)
	{
		super.setCommandListener(l);
		listener=l;
	}

	/**
	 * The header, when there is one, then the items.
	 */
	protected BaseItem[] lines()
	{
		synchronized(items)
		{
			int first=(header!=null)?1:0;
			BaseItem[] lines=new BaseItem[items.size()+first];
			if(header!=null) lines[0]=header;
			for(int i=first;i<lines.length;i++) lines[i]=(BaseItem)items.elementAt(i-first);
			return lines;
		}
	}

	private int layout(BaseItem[] lines,int width,int height)
	{
		int total=0;
		for(int i=0;i<lines.length;i++)
		{
			lines[i].refreshLayout(width,height);
			total+=lines[i].itemHeight;
		}
		return total;
	}

	public void paint(Graphics g)
	{
		Attributes a=attributes;
		int width=getWidth(),height=getHeight();
		g.setColor(0xffffff);
		g.fillRect(0,0,width,height);
		if(a.background!=null)
			a.background.paint(a.marginLeft,a.marginTop,width-a.marginLeft-a.marginRight,height-a.marginTop-a.marginBottom,g);
		int left=a.marginLeft+a.paddingLeft,top=a.marginTop+a.paddingTop;
		int room=height-top-a.marginBottom-a.paddingBottom,inner=width-left-a.marginRight-a.paddingRight;
		BaseItem[] lines=lines();
		int total=layout(lines,inner,room);
		int bar=scrollBar.updateScroll(width,height,total+height-room,scroller.offset,0,0,-1,height);
		if(bar>0)
		{
			total=layout(lines,inner-bar,room);
			bar=scrollBar.updateScroll(width,height,total+height-room,scroller.offset,0,0,-1,height);
		}
		scroller.minOffset=Math.min(0,room-total);
		scroller.offset=Math.max(scroller.minOffset,scroller.offset);
		int y=top;
		if((a.layout&Item.LAYOUT_VCENTER)==Item.LAYOUT_VCENTER) y+=Math.max(0,room-total)/2;
		else if((a.layout&Item.LAYOUT_VCENTER)==Item.LAYOUT_BOTTOM) y+=Math.max(0,room-total);
		for(int i=0;i<lines.length;i++)
		{
			BaseItem line=lines[i];
			int x=left;
			if((line.layout&Item.LAYOUT_CENTER)==Item.LAYOUT_CENTER) x+=(inner-bar-line.itemWidth)/2;
			else if((line.layout&Item.LAYOUT_CENTER)==Item.LAYOUT_RIGHT) x+=inner-bar-line.itemWidth;
			line.itemY=y;
			line.paintIfVisible(x,y+scroller.offset,0,height,g);
			y+=line.itemHeight;
		}
		scrollBarX=width-bar;
		scrollBar.paintIfVisible(scrollBarX,0,0,height,g);
	}

	protected void keyPressed(int keyCode)
	{
		int action=getGameAction(keyCode);
		if(action==UP) scroller.scrollBy(scroller.scrollStep);
		else if(action==DOWN) scroller.scrollBy(-scroller.scrollStep);
		else if(action==FIRE)
		{
			// the first item that takes a press is chosen
			BaseItem[] lines=lines();
			for(int i=0;i<lines.length;i++) if(lines[i].handlePress(0,0)) return;
		}
	}

	protected void pointerPressed(int x,int y)
	{
		if(scrollBar.handlePress(x-scrollBarX,y))
		{
			scrollBar.autoScroll(x-scrollBarX,y);
			return;
		}
		BaseItem[] lines=lines();
		for(int i=0;i<lines.length;i++)
		{
			int top=lines[i].itemY+scroller.offset;
			if(y>=top&&y<top+lines[i].itemHeight) pressItem(lines[i],x,y-top);
		}
	}

	protected void pointerDragged(int x,int y)
	{
		scrollBar.handleDrag(x-scrollBarX,y);
	}

	/**
	 * A press on an item, at x,y from its corner.
	 */
	protected void pressItem(BaseItem item,int x,int y)
	{
		item.handlePress(x,y);
	}
}
