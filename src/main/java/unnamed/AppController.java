package unnamed;

/**
 * The application as the toolkit sees it; nothing here calls on it.
 */
public interface AppController
{
}
