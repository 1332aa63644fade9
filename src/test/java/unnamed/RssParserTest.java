/*
 * Tests RssParser on XML files written into a temporary site directory served by the SiteServer
 * stub, with the JVM's HTTP proxy set to that server so that requests to the example host reach
 * those files. The server and the proxy settings are set up once and shared by every test. Each
 * test writes its files by name, overwriting any earlier file of that name. The last two tests use
 * XmlReader and TagSet directly, without the network.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.xmlpull.v1.XmlPullParser.END_TAG;
import static org.xmlpull.v1.XmlPullParser.START_TAG;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.SiteServer;

/**
 * The reading of feeds and catalogue files, through the XML reader over kXML.
 */
public class RssParserTest
{
	private static File site;
	private static SiteServer server;
	private final RssParser parser=new RssParser();

	@BeforeClass
	public static void serve()throws Exception
	{
		site=Files.createTempDirectory("feeds").toFile();
		server=SiteServer.start(0,site);
		System.setProperty("http.proxyHost","localhost");
		System.setProperty("http.proxyPort",String.valueOf(server.port()));
	}

	@AfterClass
	public static void stop()
	{
		server.stop();
	}

	private static String url(String name,String xml)throws Exception
	{
		Files.write(new File(site,name).toPath(),xml.getBytes("UTF-8"));
		// The host is reached only through the proxy, where the stub serves the file under the
		// same path.
		return "http://www.widgetfeeds.example/"+name;
	}

	@Test
	public void feedItemsKeepTitleDescriptionAndLinkAndSkipTheRest()throws Exception
	{
		// Covers a declaration, a comment, the channel's title and image, an unknown guid with a
		// child, CDATA kept as written, whitespace between items, and a repeated title where the
		// later one wins.
		Vector items=parser.parseItems(url("feed.xml","<?xml version=\"1.0\"?>\n<!-- feed -->\n<rss version=\"2.0\"><channel>"
				+"<title>T</title><image><url>u</url><title>i</title></image>"
				+"<item><title>One</title><guid><x>g</x></guid><description><![CDATA[<p>a &amp; b</p>]]></description>"
				+"<link>http://l/1</link></item>\n  <item><title>Two</title><title>Again</title></item></channel></rss>"));
		assertEquals(2,items.size());
		RssItem one=(RssItem)items.elementAt(0),two=(RssItem)items.elementAt(1);
		assertEquals("One",one.title);
		assertEquals("<p>a &amp; b</p>",one.description);
		assertEquals("http://l/1",one.link);
		assertEquals("Again",two.title);
		assertNull(two.link);
	}

	@Test
	public void categoryFileGivesEachChildNameOnceInOrder()throws Exception
	{
		// Children of channel that are self-closing, commented, nested or repeated; News appears
		// twice but is kept once, at its first position.
		TagSet names=parser.parseTagNames(url("cat.xml","<rss><channel><News/><!-- c --><Sports><x/></Sports>\n<News>n</News></channel></rss>"));
		assertEquals(2,names.size());
		assertEquals("News",names.get(0));
		assertEquals("Sports",names.get(1));
	}

	@Test
	public void catalogueGivesTheWidgetsOfTheCategory()throws Exception
	{
		// Only children named after the category count; an extra child of a widget and the Other
		// element are ignored.
		Vector widgets=parser.parseElements(url("News.xml","<rss><channel><title>t</title><News><name>W</name><url>http://f</url>"
				+"<image>widgets_Image/w.png</image><extra/></News><Other><name>X</name></Other></channel></rss>"),"News");
		assertEquals(1,widgets.size());
		MediaSource w=(MediaSource)widgets.elementAt(0);
		assertEquals("W",w.name);
		assertEquals("http://f",w.url);
		assertEquals("widgets_Image/w.png",w.imageUrl);
	}

	@Test
	public void malformedOrForeignXmlFails()throws Exception
	{
		// A mismatched end tag, a root other than rss and an empty document must each raise
		// exactly XmlException.
		String[] documents={"<rss><channel><item><title>x</item></channel></rss>","<feed><entry/></feed>",""};
		for(int i=0;i<documents.length;i++)
		{
			try
			{
				parser.parseItems(url("bad.xml",documents[i]));
				fail(documents[i]);
			}
			catch(Exception e)
			{
				assertEquals(documents[i],XmlException.class,e.getClass());
			}
		}
	}

	@Test
	public void readerPassesDeclarationWhitespaceAndComments()throws Exception
	{
		XmlReader r=new XmlReader();
		// nextToken passes the declaration, comments and whitespace; readText ends on </a>; from
		// <b>, skip ends on </b> past two nested c elements; and the trailing text is passed on
		// the way to </rss>.
		r.setInput(new StringReader("<?xml version='1.0'?>\n<!-- a -->\n<rss>\n <!-- b -->\n <a>text</a>\n <b><c>d</c><c/></b> tail\n</rss>"));
		assertEquals(START_TAG,r.nextToken());
		r.expect(START_TAG,null,"rss");
		assertEquals(START_TAG,r.nextToken());
		assertEquals("text",r.readText());
		r.expect(END_TAG,null,"a");
		r.nextToken();
		r.skip();
		r.expect(END_TAG,null,"b");
		assertEquals(END_TAG,r.nextToken());
		assertEquals("rss",r.getName());
		try
		{
			r.expect(START_TAG,null,"rss");
			fail();
		}
		catch(XmlException e){}
	}

	@Test
	public void tagSetKeepsEachEntryOnceInOrder()
	{
		TagSet s=new TagSet();
		s.add("b");
		s.add("a");
		s.add("b");
		assertEquals(2,s.size());
		assertEquals("a",s.get(1));
		s.remove(0);
		assertEquals("a",s.get(0));
		assertEquals(false,s.contains("b"));
	}
}
