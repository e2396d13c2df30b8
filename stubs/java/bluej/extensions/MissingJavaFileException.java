/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions;

public class MissingJavaFileException extends Exception
{
    public MissingJavaFileException(String message)
    {
        super(message);
    }
}
