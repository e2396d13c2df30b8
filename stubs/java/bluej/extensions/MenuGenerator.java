/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions;

import javax.swing.JMenuItem;

public abstract class MenuGenerator
{
    public JMenuItem getClassMenuItem(BClass aClass)
    {
        return null;
    }

    public JMenuItem getToolsMenuItem(BPackage aPackage)
    {
        return null;
    }
}
