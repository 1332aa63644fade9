/*
 * Checks rules of the screen toolkit that the MIDlet relies on, using the Theme styles and the
 * toolkit classes directly. A single MidletDriver is started for the whole class and stopped after
 * it, so every test runs inside a running MicroEmulator MIDlet. The tests cover typed attribute
 * lookups, markup split into style, text and break runs, wrapping to a width, border and scroll
 * thumb painting, and the focus and selection of a MenuList.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the screen toolkit that the jobs rest on: style lookups, markup, list focus.
 */
public class ToolkitTest
{
	private static MidletDriver driver;

	@BeforeClass
	public static void start()throws Exception
	{
		driver=new MidletDriver();
	}

	@AfterClass
	public static void stop()
	{
		driver.stop();
	}

	@Test
	public void attributesGiveValuesOfTheAskedTypeOnly()
	{
		// A getter returns null when its key holds a value of another type or none at all: key 119
		// of the scroll bar holds the Integer 4, so getBoolean gives null, and 120 holds a
		// ColorStyle, so getInteger gives null.
		assertSame(Theme.menuItemFocused,Theme.menuItem.getAttribute(1));
		assertNull(Theme.menuItem.getString(1));
		assertEquals(Integer.valueOf(4),Theme.scrollBar.getInteger(119));
		assertTrue(Theme.scrollBar.getAttribute(120) instanceof ColorStyle);
		assertNull(Theme.scrollBar.getInteger(120));
		assertNull(Theme.scrollBar.getBoolean(119));
		assertNull(Theme.scrollBar.getAttribute(121));
		assertNull(Theme.defaultStyle.getAttribute(1));
		// markers read as the value of a style that holds none
		assertNull(Theme.browserOption.getAttribute(209));
		assertNull(Theme.browserText.getAttribute(150));
	}

	private static String words(BrowserItem item)
	{
		StringBuffer b=new StringBuffer();
		for(int i=0;i<item.runs.size();i++)
		{
			Object run=item.runs.elementAt(i);
			// A null run marks a break and shows as a bar; a style run adds no text.
			b.append((run==null)?"|":(run instanceof String)?(String)run:"");
		}
		return b.toString();
	}

	@Test
	public void browserItemBreaksStylesAndDecodes()
	{
		BrowserItem item=new BrowserItem(Theme.browserStyle);
		item.setText("<p>One <b>two</b>, <i>three <B>four</B></i></p><p><a href=\"x\">five</a><br/>"
				+"six&amp;seven &lt;8&gt; &#65;&quot;</div><span>nine</span>");
		// The end of a paragraph, a br and the end of a div each give a break, and the entities
		// are decoded.
		assertEquals("One two, three four|five|six&seven <8> A\"|nine",words(item));
		Vector runs=item.runs;
		// Each style change puts a style run before its text; an uppercase B is read like b, and b
		// inside i gives the bold italic style.
		assertSame(Theme.browserText,runs.elementAt(0));
		assertSame(Theme.browserTextBold,runs.elementAt(2));
		assertSame(Theme.browserText,runs.elementAt(4));
		assertSame(Theme.browserTextItalic,runs.elementAt(6));
		assertSame(Theme.browserTextBoldItalic,runs.elementAt(8));
		assertSame(Theme.browserLink,runs.elementAt(11));
		item.setText("a few words that cannot stand on one narrow line");
		// At 1000 pixels the sentence fits on one line as high as the text font; at 60 pixels it
		// wraps to three or more lines and stays within the width.
		item.refreshLayout(1000,100);
		int line=Theme.browserText.font.getHeight();
		assertEquals(line,item.contentHeight);
		item.refreshLayout(60,100);
		assertTrue(item.contentHeight>=3*line);
		assertTrue(item.contentWidth<=60);
		// A URL with no spaces still wraps within 60 pixels onto at least two lines, and its text
		// is kept unchanged.
		item.setText("http://widgetfeeds.example/upgrade/");
		item.refreshLayout(60,100);
		assertTrue(item.contentWidth<=60);
		assertTrue(item.contentHeight>=2*line);
		assertEquals("http://widgetfeeds.example/upgrade/",words(item));
		MessageForm form=new MessageForm(null,Theme.messageAlert);
		// appendText keeps the style it is given, while setText takes the content style that goes
		// with the form's style: messageAlertContent for messageAlert and alertContent for
		// aboutAlert.
		form.appendText("Loading...",Theme.initializeStyle);
		assertSame(Theme.initializeStyle,((BrowserItem)form.items.elementAt(0)).runs.elementAt(0));
		form.setText("Network error!!");
		assertSame(Theme.messageAlertContent,((BrowserItem)form.items.elementAt(0)).runs.elementAt(0));
		form=new MessageForm(null,Theme.aboutAlert);
		form.setText("About");
		assertSame(Theme.alertContent,((BrowserItem)form.items.elementAt(0)).runs.elementAt(0));
	}

	private static int pixel(Image image,int x,int y)
	{
		int[] rgb=new int[1];
		image.getRGB(rgb,0,1,x,y,1,1);
		// The alpha byte is masked off so that only the colour is compared.
		return rgb[0]&0xffffff;
	}

	@Test
	public void bordersAndScrollThumbsPaintTheirWholeShape()
	{
		Image canvas=Image.createImage(20,20);
		Graphics g=canvas.getGraphics();
		new EdgeBorder(0xff0000,0xff0000,1,0,2).paint(0,0,10,10,g);
		// The border must reach the bottom row of the 10 by 10 box, y 9.
		assertEquals(0xff0000,pixel(canvas,5,9));
		// a thumb image that is not tiled is drawn once
		ScrollImageItem thumb=new ScrollImageItem(Theme.scrollBar);
		thumb.image=Image.createImage(4,4);
		g=thumb.image.getGraphics();
		g.setColor(0x0000ff);
		g.fillRect(0,0,4,4);
		// The thumb is laid out for content taller than the screen, then painted at x 12; pixel
		// 13,1 must be its blue.
		thumb.updateScroll(100,50,200,0,0,0,-1,50);
		thumb.paintContent(12,0,4,12,canvas.getGraphics());
		assertEquals(0x0000ff,pixel(canvas,13,1));
	}

	@Test
	public void menuListMovesTheFocusAndSelects()
	{
		MenuList stories=new MenuList(null,List.IMPLICIT,Theme.mainScreen);
		MenuList links=new MenuList("links",List.IMPLICIT);
		// An empty list has no selection, -1; the first append selects index 0.
		assertEquals(-1,stories.getSelectedIndex());
		for(int i=0;i<3;i++)
		{
			stories.append("story "+i,null,Theme.menuItem);
			links.append("link "+i,null);
		}
		final Object[] chosen=new Object[2];
		stories.setCommandListener(new CommandListener()
		{
			public void commandAction(Command c,Displayable d)
			{
				chosen[0]=c;
				chosen[1]=d;
			}
		});
		assertEquals(0,stories.getSelectedIndex());
		// UP on the first entry stays there and DOWN stops at the last, so three DOWNs from 0 end
		// on 2.
		stories.keyPressed(stories.getKeyCode(Canvas.UP));
		assertEquals(0,stories.getSelectedIndex());
		for(int i=0;i<3;i++) stories.keyPressed(stories.getKeyCode(Canvas.DOWN));
		assertEquals(2,stories.getSelectedIndex());
		ScreenHeader focused=(ScreenHeader)stories.getItems().elementAt(2),other=(ScreenHeader)stories.getItems().elementAt(0);
		// The focused entry takes the focused style's background and the others the plain one.
		assertSame(Theme.menuItemFocused.background,focused.background);
		assertSame(Theme.menuItem.background,other.background);
		// Expected to give the links entry at the index focused in stories, 2.
		assertEquals("link 2",links.buildLinks(stories.getItems()));
		stories.keyPressed(stories.getKeyCode(Canvas.FIRE));
		// FIRE reports SELECT_COMMAND with the list itself as the displayable, as an implicit List
		// does.
		assertSame(List.SELECT_COMMAND,chosen[0]);
		assertSame(stories,chosen[1]);
		stories.clear();
		// clear drops the selection back to -1.
		assertEquals(-1,stories.getSelectedIndex());
	}
}
