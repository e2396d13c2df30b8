/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions;

/**
 * Empty here; BlueJ's BObject wraps an object on the object bench.
 */
public class BObject
{
}
