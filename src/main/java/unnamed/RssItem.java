package unnamed;

/**
 * One story of a feed, as RssParser reads it from an item element.
 */
public class RssItem
{
	public String title;
	public String description;
	public String link;
}
