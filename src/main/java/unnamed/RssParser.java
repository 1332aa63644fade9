/*
 * Fetches an RSS document over HTTP and walks it with an XmlReader pull parser, expecting rss then
 * channel, then looping over the channel's children until an end tag. parseItems turns item
 * children into RssItem records, parseElements turns children with a given name into MediaSource
 * records, and parseTagNames gathers child tag names without duplicates. Each public method opens
 * its own connection, stream and reader, closes them in finally through close, and passes any
 * failure on through rethrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.xmlpull.v1.XmlPullParser;

public class RssParser
{
	public Vector parseItems(String url)
	{
		Vector r=new Vector();
		XmlReader xr = new XmlReader();
		InputStream res=null;
		InputStreamReader isr=null;
		HttpConnection c=null;
		try
		{
			// Connector.open returns a generic Connection, and the cast requires an http-style
			// URL; any other connection type fails here and is rethrown.
			c=(HttpConnection)Connector.open(url);
			res=c.openInputStream();
			isr=new InputStreamReader(res);
			xr.setInput(isr);
			xr.nextToken();

			// Each nextToken moves past the rss and channel start tags so that the loop begins on
			// the first child of channel.
			xr.expect(XmlPullParser.START_TAG,null,"rss");
			xr.nextToken();
			xr.expect(XmlPullParser.START_TAG,null,"channel");
			xr.nextToken();
			// Every child is consumed whole, by parseItem or by skip, so the first end tag reached
			// is the closing tag of channel.
			while(xr.getEventType()!=XmlPullParser.END_TAG)
			{
				if(xr.getName().compareTo("item")==0)
					r.addElement(parseItem(xr));
				else xr.skip();
				xr.nextToken();
			}
		}
		catch(Throwable t){throw rethrow(t);}
		finally{close(isr,res,c);}
		return r;
	}

	public Vector parseElements(String url,String element)
	{
		Vector r=new Vector();
		XmlReader xr = new XmlReader();
		InputStream res=null;
		InputStreamReader isr=null;
		HttpConnection c=null;
		try
		{
			c=(HttpConnection)Connector.open(url);
			res=c.openInputStream();
			isr=new InputStreamReader(res);
			xr.setInput(isr);
			xr.nextToken();

			xr.expect(XmlPullParser.START_TAG,null,"rss");
			xr.nextToken();
			xr.expect(XmlPullParser.START_TAG,null,"channel");
			xr.nextToken();
			while(xr.getEventType()!=XmlPullParser.END_TAG)
			{
				// Children whose name equals element become MediaSource records; all other
				// children are skipped whole.
				if(xr.getName().compareTo(element)==0)
					r.addElement(parseSource(xr));
				else xr.skip();
				xr.nextToken();
			}
		}
		catch(Throwable t){throw rethrow(t);}
		finally{close(isr,res,c);}
		return r;
	}

	/**
	 * Called with xr on an item start tag; reads the children up to the item's end tag and leaves
	 * xr there, so the caller's nextToken moves on. Unknown children are skipped, and a missing
	 * title, description or link leaves that field unset.
	 */
	RssItem parseItem(XmlReader xr)throws IOException,XmlException
	{
		RssItem r=new RssItem();
		xr.nextToken();
		while(xr.getEventType()!=XmlPullParser.END_TAG)
		{
			String name=xr.getName();
			if(name.compareTo("title")==0) r.title=xr.readText();
			else if(name.compareTo("description")==0) r.description=xr.readText();
			else if(name.compareTo("link")==0) r.link=xr.readText();
			else xr.skip();
			xr.nextToken();
		}
		return r;
	}

	/**
	 * Works like parseItem, but fills name, url and imageUrl from the matching child elements.
	 */
	MediaSource parseSource(XmlReader xr)throws IOException,XmlException
	{
		MediaSource r=new MediaSource();
		xr.nextToken();
		while(xr.getEventType()!=XmlPullParser.END_TAG)
		{
			String name=xr.getName();
			if(name.compareTo("name")==0) r.name=xr.readText();
			else if(name.compareTo("url")==0) r.url=xr.readText();
			else if(name.compareTo("image")==0) r.imageUrl=xr.readText();
			else xr.skip();
			xr.nextToken();
		}
		return r;
	}

	public TagSet parseTagNames(String url)
	{
		TagSet r=new TagSet();
		XmlReader xr = new XmlReader();
		InputStream res=null;
		InputStreamReader isr=null;
		HttpConnection c=null;
		try
		{
			c=(HttpConnection)Connector.open(url);
			res=c.openInputStream();
			isr=new InputStreamReader(res);
			xr.setInput(isr);
			xr.nextToken();

			xr.expect(XmlPullParser.START_TAG,null,"rss");
			xr.nextToken();
			xr.expect(XmlPullParser.START_TAG,null,"channel");
			xr.nextToken();

			while(xr.getEventType()!=XmlPullParser.END_TAG)
			{
				String name=xr.getName();
				if(name.compareTo("jordan")!=1)
				{
					// TagSet stores each name once, so contains keeps repeated tags from being
					// added again.
					if(!r.contains(name))
						r.add(name);
				}
				// Every child is skipped whole, recorded or not, so the loop stays at the
				// channel's depth.
				xr.skip();
				xr.nextToken();
			}
		}
		catch(Throwable t){throw rethrow(t);}
		finally{close(isr,res,c);}
		return r;
	}

	// closes what a parse opened, whether it ended or failed
	private static void close(InputStreamReader isr,InputStream res,HttpConnection c)
	{
		// Each close has its own try so that one failing close does not stop the others; the
		// reader is closed first, then the stream, then the connection.
		try{if(isr!=null) isr.close();}catch(IOException e){}
		try{if(res!=null) res.close();}catch(IOException e){}
		try{if(c!=null) c.close();}catch(IOException e){}
	}

	// passes any exception on unchanged, checked ones included
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
	{
		// The cast to T is unchecked, so the original Throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw rethrow(t).
		throw (T)t;
	}
}
