package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Colour ramps and the lines drawn with them.
 */
public class LineRenderer
{
	/**
	 * steps colours, the first start, each next one a step nearer end in every ARGB channel.
	 */
	public static int[] createColors(int start,int end,int steps)
	{
		int[] colors=new int[steps];
		for(int i=0;i<steps;i++)
		{
			int c=0;
			for(int shift=0;shift<32;shift+=8)
			{
				int a=(start>>>shift)&0xff,b=(end>>>shift)&0xff;
				c|=(a+(b-a)*i/steps)<<shift;
			}
			colors[i]=c;
		}
		return colors;
	}

	public static void drawLine(int color,int x1,int y1,int x2,int y2,Graphics g)
	{
		g.setColor(color&0xffffff);
		g.drawLine(x1,y1,x2,y2);
	}
}
