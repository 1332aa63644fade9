package unnamed;

/**
 * What fills the box of a screen or an item, behind its content.
 */
public abstract class Background extends Drawable
{
}
