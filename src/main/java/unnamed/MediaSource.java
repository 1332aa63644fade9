package unnamed;

/**
 * One widget of the catalogue: its name, its feed url and the path of its image on the site.
 */
public class MediaSource
{
	public String name;
	public String url;
	public String imageUrl;
}
