package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Walks a document from tag to tag over kXML. Event types are XmlPullParser's.
 */
public class XmlReader
{
	private final KXmlParser parser=new KXmlParser();

	public void setInput(Reader reader)throws XmlException
	{
		try{parser.setInput(reader);}
		catch(XmlPullParserException e){throw new XmlException(e.getMessage());}
	}

	/**
	 * Moves on to the next start or end tag, passing the declaration, text, whitespace and comments.
	 */
	public int nextToken()throws IOException,XmlException
	{
		try
		{
			int type;
			do type=parser.next();
			while(type!=XmlPullParser.START_TAG&&type!=XmlPullParser.END_TAG&&type!=XmlPullParser.END_DOCUMENT);
			return type;
		}
		catch(XmlPullParserException e){throw new XmlException(e.getMessage());}
	}

	public int getEventType()throws XmlException
	{
		try{return parser.getEventType();}
		catch(XmlPullParserException e){throw new XmlException(e.getMessage());}
	}

	public String getName()
	{
		return parser.getName();
	}

	/**
	 * Fails unless the current event has this type and, where they are not null, this namespace and
	 * name.
	 */
	public void expect(int type,String namespace,String name)throws IOException,XmlException
	{
		try{parser.require(type,namespace,name);}
		catch(XmlPullParserException e){throw new XmlException(e.getMessage());}
	}

	/**
	 * From a start tag, moves on to its end tag, so that the next nextToken reaches its sibling.
	 */
	public void skip()throws IOException,XmlException
	{
		int depth=1;
		while(depth>0)
		{
			int type=nextToken();
			if(type==XmlPullParser.START_TAG) depth++;
			else if(type==XmlPullParser.END_TAG) depth--;
			else throw new XmlException("unexpected end of document");
		}
	}

	/**
	 * From a start tag, returns the element's text and stays on its end tag.
	 */
	public String readText()throws IOException,XmlException
	{
		try{return parser.nextText();}
		catch(XmlPullParserException e){throw new XmlException(e.getMessage());}
	}
}
