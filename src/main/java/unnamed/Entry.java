package unnamed;

/**
 * One link of an ObjectHashMap chain.
 */
class Entry
{
	final int hash;
	final Object key;
	Object value;
	Entry next;

	Entry(int hash,Object key,Object value)
	{
		this.hash=hash;
		this.key=key;
		this.value=value;
	}
}
