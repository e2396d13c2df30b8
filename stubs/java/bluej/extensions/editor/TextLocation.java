/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions.editor;

/** A place in a text: line and column, both from 0. */
public class TextLocation
{
    private final int line;
    private final int column;

    public TextLocation(int line, int column)
    {
        this.line = line;
        this.column = column;
    }

    public int getLine()
    {
        return line;
    }

    public int getColumn()
    {
        return column;
    }
}
