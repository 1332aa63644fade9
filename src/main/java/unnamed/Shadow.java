package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A vertical fill that blends from the top colour to the bottom colour.
 */
public class Shadow extends Background
{
	private final int topColor,bottomColor;

	public Shadow(int topColor,int bottomColor,int offsetX,int offsetY,int percent,boolean vertical)
	{
		this.topColor=topColor;
		this.bottomColor=bottomColor;
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		if(height<=0) return;
		int[] colors=LineRenderer.createColors(topColor,bottomColor,height);
		for(int i=0;i<height;i++) LineRenderer.drawLine(colors[i],x,y+i,x+width-1,y+i,g);
	}
}
