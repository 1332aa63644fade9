package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to the width of its screen. Markup is read as simple HTML: p, br, div and li break
 * the line, b or strong, i or em and a take the browser's bold, italic and link styles, other
 * tags are dropped and the common entities are decoded. Text without markup shows as it is. The
 * plain words of an item in the browser's style take the browser's text style, others the item's.
 */
public class BrowserItem extends BaseItem
{
	/** Words, each a String after the Attributes it is drawn in, led by a blank where one stood
	 * before it; null breaks the line. */
	Vector runs=new Vector();
	/** The runs as last laid out, and each word's place in the content as x and y pairs. */
	private Vector laidRuns=runs;
	private int[] places=new int[0];

	public BrowserItem(Attributes attr)
	{
		super(attr);
	}

	public void setText(String text)
	{
		Vector runs=new Vector();
		int bold=0,italic=0,link=0;
		boolean blank=false;
		StringBuffer word=new StringBuffer();
		for(int i=0;i<=text.length();i++)
		{
			char c=(i<text.length())?text.charAt(i):' ';
			int tagEnd=(c=='<')?text.indexOf('>',i):-1;
			if(c!=' '&&c!='\n'&&c!='\r'&&c!='\t'&&tagEnd<0)
			{
				word.append(c);
				continue;
			}
			if(word.length()>0)
			{
				runs.addElement((link>0)?Theme.browserLink:(bold>0&&italic>0)?Theme.browserTextBoldItalic
						:(bold>0)?Theme.browserTextBold:(italic>0)?Theme.browserTextItalic
						:(style==Theme.browserStyle)?Theme.browserText:style);
				runs.addElement((blank?" ":"")+decode(word.toString()));
				word.setLength(0);
				blank=false;
			}
			if(tagEnd<0)
			{
				blank=!runs.isEmpty();
				continue;
			}
			String tag=text.substring(i+1,tagEnd).trim().toLowerCase();
			int change=tag.startsWith("/")?-1:1;
			if(change<0) tag=tag.substring(1);
			int nameEnd=0;
			while(nameEnd<tag.length()&&Character.isLowerCase(tag.charAt(nameEnd))) nameEnd++;
			tag=tag.substring(0,nameEnd);
			if(tag.equals("p")||tag.equals("br")||tag.equals("div")||tag.equals("li"))
			{
				// no break before the first word, and none doubled
				if(!runs.isEmpty()&&runs.lastElement()!=null) runs.addElement(null);
				blank=false;
			}
			else if(tag.equals("b")||tag.equals("strong")) bold+=change;
			else if(tag.equals("i")||tag.equals("em")) italic+=change;
			else if(tag.equals("a")) link+=change;
			i=tagEnd;
		}
		this.runs=runs;
		if(screen!=null) screen.repaint();
	}

	private static final String[] ENTITIES={"amp","&","lt","<","gt",">","quot","\"","apos","'","nbsp"," "};

	private static String decode(String word)
	{
		int start=word.indexOf('&');
		if(start<0) return word;
		int end=word.indexOf(';',start);
		if(end<0) return word;
		String name=word.substring(start+1,end),value=null;
		for(int i=0;i<ENTITIES.length;i+=2) if(ENTITIES[i].equals(name)) value=ENTITIES[i+1];
		try
		{
			if(value==null&&name.startsWith("#x")) value=String.valueOf((char)Integer.parseInt(name.substring(2),16));
			else if(value==null&&name.startsWith("#")) value=String.valueOf((char)Integer.parseInt(name.substring(1)));
		}
		catch(NumberFormatException e){}
		return word.substring(0,(value!=null)?start:end+1)+((value!=null)?value:"")+decode(word.substring(end+1));
	}

	protected void layoutContent(int width,int height)
	{
		Vector runs=this.runs;
		int[] places=new int[runs.size()];
		int x=0,y=0,lineHeight=0,widest=0;
		for(int i=0;i<runs.size();i+=2)
		{
			if(runs.elementAt(i)==null)
			{
				y+=Math.max(lineHeight,font.getHeight());
				x=lineHeight=0;
				i--;
				continue;
			}
			Font f=((Attributes)runs.elementAt(i)).font;
			String word=(String)runs.elementAt(i+1);
			int w=f.stringWidth(word);
			if(x>0&&x+w>width)
			{
				y+=lineHeight;
				x=lineHeight=0;
			}
			// a blank that would open the line is drawn left of it
			if(x==0&&word.charAt(0)==' ') x=-f.charWidth(' ');
			if(x+w>width&&word.length()>1)
			{
				// a word wider than the line is cut, and its rest laid out as the next word
				int n=word.length()-1;
				while(n>1&&x+f.substringWidth(word,0,n)>width) n--;
				runs.insertElementAt(word.substring(n),i+2);
				runs.insertElementAt(runs.elementAt(i),i+2);
				runs.setElementAt(word=word.substring(0,n),i+1);
				w=f.stringWidth(word);
				int[] more=new int[runs.size()];
				System.arraycopy(places,0,more,0,places.length);
				places=more;
			}
			places[i]=x;
			places[i+1]=y;
			x+=w;
			widest=Math.max(widest,x);
			lineHeight=Math.max(lineHeight,f.getHeight());
		}
		laidRuns=runs;
		this.places=places;
		contentWidth=Math.min(width,widest);
		contentHeight=y+lineHeight;
	}

	protected void paintContent(int x,int y,int width,int height,Graphics g)
	{
		Vector runs=laidRuns;
		int[] places=this.places;
		for(int i=0;i<runs.size();i+=2)
		{
			Attributes attr=(Attributes)runs.elementAt(i);
			if(attr==null)
			{
				i--;
				continue;
			}
			g.setFont(attr.font);
			g.setColor(attr.fontColor);
			g.drawString((String)runs.elementAt(i+1),x+places[i],y+places[i+1],Graphics.TOP|Graphics.LEFT);
		}
	}
}
