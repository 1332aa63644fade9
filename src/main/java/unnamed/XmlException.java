package unnamed;

/**
 * Thrown by XmlReader for XML that is malformed or not what the reader expects.
 */
public class XmlException extends Exception
{
	public XmlException(String message)
	{
		super(message);
	}
}
