package unnamed;

/**
 * A style value that stands for nothing more than its presence.
 */
public class Placeholder
{
}
