package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A fill in one colour with an image on it, placed by its Graphics anchor and moved by dx and dy.
 */
public class ImageStyle extends ColorStyle
{
	private final String imagePath;
	private final int anchor,dx,dy;

	public ImageStyle(int color,String imagePath,int anchor,int dx,int dy)
	{
		super(color,false);
		this.imagePath=imagePath;
		this.anchor=anchor;
		this.dx=dx;
		this.dy=dy;
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		super.paint(x,y,width,height,g);
		try
		{
			Image image=Theme.loadImage(imagePath,imagePath,true);
			if((anchor&Graphics.HCENTER)!=0) x+=width/2;
			else if((anchor&Graphics.RIGHT)!=0) x+=width;
			if((anchor&Graphics.VCENTER)!=0) y+=height/2;
			else if((anchor&Graphics.BOTTOM)!=0) y+=height;
			g.drawImage(image,x+dx,y+dy,anchor);
		}
		catch(Exception e){}
	}
}
