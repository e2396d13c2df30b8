/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions.editor;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** Edits a class's source file: changes are kept until saveFile writes them. */
public class Editor
{
    private final File file;
    private final StringBuilder text;

    public Editor(File file)
    {
        this.file = file;
        try {
            text = new StringBuilder(Files.readString(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Replaces the text from begin to end with newText. */
    public void setText(TextLocation begin, TextLocation end, String newText)
    {
        text.replace(offset(begin), offset(end), newText);
    }

    public void saveFile()
    {
        try {
            Files.writeString(file.toPath(), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private int offset(TextLocation location)
    {
        int offset = 0;
        for (int line = 0; line < location.getLine(); line++) {
            offset = text.indexOf("\n", offset) + 1;
        }
        return offset + location.getColumn();
    }
}
