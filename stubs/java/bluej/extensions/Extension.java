/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions;

public abstract class Extension
{
    public abstract boolean isCompatible();

    public abstract void startup(BlueJ bluej);

    public abstract String getName();

    public abstract String getVersion();
}
