/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions;

public class BlueJ
{
    private MenuGenerator menuGenerator;

    public void setMenuGenerator(MenuGenerator menuGenerator)
    {
        this.menuGenerator = menuGenerator;
    }

    public MenuGenerator getMenuGenerator()
    {
        return menuGenerator;
    }
}
