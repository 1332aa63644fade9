/*
 * Draws a scroll indicator whose offset and length follow a scroll position, as an image,
 * optionally repeated, or as a filled rectangle, and turns presses and drags on it into
 * scrollController calls. updateScroll stores range and position, uses one of three layout modes
 * to compute offsetY and height, and drops pixelBuffer and resets alpha whenever either value
 * changes. stepFade then lowers alpha step by step in the buffered pixels. Press, auto-scroll and
 * drag handling all stop early when range is not above current.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This item uses the ScrollController to allow the dragging of an image to scroll arbitrary content.
 */
public class ScrollImageItem extends BaseItem
{
	protected boolean tiled;
	protected Image image;
	protected int width=2, height;
	protected int fillColor;
	protected int offsetY;
	protected int position;
	protected int layoutMode=2;
	protected boolean allowOverscroll=true;
	protected boolean fades;
	protected int repeatCount;
	private int range, current, initialAlpha=255;
	private boolean pressed, dragged, visible;

	public ScrollImageItem(){}

	public ScrollImageItem(Attributes attr)
	{
		super(attr);
	}

	/**
	 * Hides the item and returns 0 once position reaches length; otherwise it returns scrollLimit
	 * after any relayout.
	 */
	public int updateScroll(int lastPosition,int position,int length,int trackBorder,int imageBorder,int trackBig,int imageBig,int visibleRange)
	{
		range=length;
		current=position;
		if(position>=length) {visible=false; return 0;}
		int lastOffsetY=offsetY;
		int lastHeight=height;
		visible=true;
		this.position=position;

		// proportional
		if((layoutMode==1)&&(imageBig!=-1))
		{
			// Fixed point with 8 fraction bits: position 50 and visibleRange 200 give ratio 64, so
			// imageBig 400 yields offsetY (64*400)>>>8 = 100.
			int ratio=(position<<8)/visibleRange;
			offsetY=(ratio*imageBig)>>>8;
			height=ratio>>>8;
		}
		// in image
		else if((layoutMode==0)&&(trackBig!=0))
		{
			// Integer division: imageBorder 40, trackBorder 10, position 30 and length 120 give
			// offsetY 30*30/120 = 7.
			offsetY=(imageBorder-trackBorder)*position/length;
			height=(trackBig*position)/length;
		}
		// fixed size
		else
		{
			// With length 100, position 20 and trackBorder 10, offsetY is -2 and height is 400/100
			// = 4.
			offsetY=-trackBorder*position/length;
			height=(position*position)/length;
		}
		if(tiled&&(image!=null))
		{
			// repeatCount is the number of whole image heights that fit in height, at least 1:
			// height 70 with a 30-pixel image gives 2.
			if(height>image.getHeight()) repeatCount=height/image.getHeight();
			else repeatCount=1;
		}
		else repeatCount=1;
		if(!this.needsRedraw||(position!=lastLayoutPosition))
			refreshLayout(lastPosition,lastPosition);
		lastLayoutPosition=position;
		// A new offset or height makes the cached pixels stale and restarts the fade from
		// initialAlpha.
		if((lastOffsetY!=offsetY)||(lastHeight!=height)) {pixelBuffer=null; alpha=initialAlpha;}
 		return scrollLimit;
	}

	public void resetFade()
	{
		alpha=initialAlpha;
	}

	/**
	 * Returns true if this item or the base class faded a step; each call lowers alpha by 10 and
	 * stops at 0, where the buffer is left untouched.
	 */
	public boolean stepFade()
	{
		boolean b=false;
		int[] px=pixelBuffer;
		if(fades&&(px!=null)&&(alpha>0))
		{
			alpha-=10;
			if(alpha<=0) alpha=0;
			else
			{
				// alpha<<24 replaces each pixel's alpha byte and keeps its RGB bits.
				int mask=alpha<<24;
				for(int i=0;i<px.length;i++) px[i]=(px[i]&0xffffff)|mask;
			}
			b=true;
		}
		b|=super.stepFade();
		return b;
	}

	protected void layoutContent(int x,int y)
	{
		contentWidth=width;
		// Content height is position minus the vertical margins and both borders, so the laid-out
		// height follows the scroll position.
		contentHeight=position-(marginTop+marginBottom+(borderSize<<1));
	}

	public void paintIfVisible(int render,int screen,int visibleSpace,int visibleBase,Graphics g)
	{
		if(!visible) return;
		super.paintIfVisible(render,screen,visibleSpace,visibleBase,g);
	}

	protected void paintContent(int render,int screen,int width,int height,Graphics g)
	{
		if(image!=null)
		{
			int imageHeight=image.getHeight();
			int offsetY=this.offsetY;
			int count=repeatCount;
			// The image is drawn repeatCount times, stacked downward from offsetY with each copy
			// one image height below the last.
			while(--count>=0)
			{
				g.drawImage(image,render,screen+offsetY,Graphics.TOP|Graphics.LEFT);
				offsetY+=imageHeight;
			}
		}
		else
		{
			g.setColor(fillColor);
			g.fillRect(render,screen+offsetY,this.width,this.height);
		}
	}

	public void loadAttributes(Attributes attr)
	{
		super.loadAttributes(attr);
		// If the image fails to load, image stays null and painting falls back to fillColor;
		// attribute 119 is read after the image, so it overrides the image's width.
		String src=attr.getString(121);
		if(src!=null)
		{
			try
			{
				image=Theme.loadImage(src,src,false);
				width=image.getWidth();
				height=image.getHeight();
			}
			catch(Exception e){}
		}
		Boolean b=attr.getBoolean(122);
		if(b!=null) tiled=b.booleanValue();
		Integer i=attr.getInteger(119);
		if(i!=null) width=i.intValue();
		i=attr.getInteger(120);
		if(i!=null) fillColor=i.intValue();
		i=attr.getInteger(123);
		if(i!=null) layoutMode=i.intValue();
		i=attr.getInteger(31);
		if(i!=null) initialAlpha=i.intValue();
		b=attr.getBoolean(303);
		if(b!=null) fades=b.booleanValue();
	}


	protected boolean handlePress(int xRel,int yRel)
	{
		pressed=false;
		if(range<=current) return false;
		// A press at negative xRel is refused when it lies beyond scrollLimit, or when overscroll
		// is off while the item is visible.
		if((xRel<0)&&((!allowOverscroll&&visible)||(xRel<-scrollLimit))) return false;
		pressed=true;
		return true;
	}

	protected boolean autoScroll(int xRel,int yRel)
	{
		if(range<=current) return false;
		if(pressed)
		{
			if(dragged) return true;
			else
			{
				int step=0;
				// A press above the indicator scrolls by half a step one way and a press below it
				// by half a step the other way; a press on the indicator does not scroll.
				if(yRel<offsetY) step=scrollController.scrollStep/2;
				else if(yRel>(offsetY+height)) step=-(scrollController.scrollStep/2);
				if(step!=0) {scrollController.scrollBy(step); return true;}
			}
		}
		return false;
	}

	protected boolean handleDrag(int xRel,int yRel)
	{
		dragged=false;
		if(range<=current) return false;
		if(pressed)
		{
			// scale mouse position to screen position
			int target=(yRel*range)/current;
			scrollController.scrollTo(-target,false);
			dragged=true;
			return true;
		}
		return false;
	}
}
