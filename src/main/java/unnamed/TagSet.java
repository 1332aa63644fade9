package unnamed;

import java.util.Vector;

/**
 * An ordered list that holds each entry once: adding an entry it holds already changes nothing.
 */
public class TagSet
{
	private final Vector entries=new Vector();

	public void add(Object o)
	{
		if(!entries.contains(o)) entries.addElement(o);
	}

	public boolean contains(Object o)
	{
		return entries.contains(o);
	}

	public Object get(int i)
	{
		return entries.elementAt(i);
	}

	public int size()
	{
		return entries.size();
	}

	public void remove(int i)
	{
		entries.removeElementAt(i);
	}
}
