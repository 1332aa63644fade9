/*
 * Paints a border from one-pixel lines, one per unit of thickness, colored from a range that
 * LineRenderer.createColors builds between a start and an end color. The style picks two edges
 * (bottom-right, top-right, bottom-left or top-left), or all four edges with shortened ends for
 * style 4.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class EdgeBorder extends Drawable
{
	private int[] colors;
	private int style;
	private int radius;
	
	public EdgeBorder(int startColor,int endColor,int thickness,int radius,int style)
	{
		super();
		this.thickness=thickness;
		this.radius=radius;
		this.style=style;
		colors=LineRenderer.createColors(startColor,endColor,thickness);
	}

	public void paint(int x,int y,int width,int height,Graphics g)
	{
		// Corners are inset by thickness so that line i, shifted by i, runs from the inner edge
		// outward: x=0 with thickness 3 gives xl=2 and left lines at 2, 1 and 0, and x+width=10
		// gives xr=7 and right lines at 7, 8 and 9.
		int xl=x-1+thickness;
		int yl=y-1+thickness;
		int xr=x+width-thickness;
		int yr=y+height-thickness;

		for(int i=0;i<thickness;i++)
		{
			int d=colors[i];
			switch(style)
			{
			case 0: // bottom-right
				LineRenderer.drawLine(d,xr+i,yl+i,xr+i,yr+i,g);
				LineRenderer.drawLine(d,xl+i,yr+i,xr+i,yr+i,g);
				break;
			case 1: // top-right
				LineRenderer.drawLine(d,xr+i,yl-i,xr+i,yr-i,g);
				LineRenderer.drawLine(d,xl+i,yl-i,xr+i,yl-i,g);
				break;
			case 2: // bottom-left
				LineRenderer.drawLine(d,xl-i,yl+i,xl-i,yr+i,g);
				LineRenderer.drawLine(d,xl-i,yr+i,xr-i,yr+i,g);
				break;
			case 3: // top-left
				LineRenderer.drawLine(d,xl-i,yl-i,xl-i,yr-i,g);
				LineRenderer.drawLine(d,xl-i,yl-i,xr-i,yl-i,g);
				break;
			case 4:
				LineRenderer.drawLine(d,xl-i,yl+1+i,xl-i,yr-i,g);
				LineRenderer.drawLine(d,xr+i,yl+1+i,xr+i,yr-i,g);
				LineRenderer.drawLine(d,xl+1+i,yr+i,xr-i,yr+i,g);
				LineRenderer.drawLine(d,xl+1+i,yl-i,xr-i,yl-i,g);
				break;
			}
		}
	}

	public EdgeBorder(){}
}
