/*
 * Stand-in for BlueJ as the host of the extension: it loads the extension's jar as BlueJ does and
 * shows the menus the extension gives, for one package folder.
 * Run: java -cp <host jar>:<JavaFX jars> stubs.Host <extension jar> <package folder>
 */
package stubs;

import bluej.extensions.BClass;
import bluej.extensions.BPackage;
import bluej.extensions.BlueJ;
import bluej.extensions.Extension;
import bluej.extensions.MenuGenerator;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class Host
{
    public static void main(String[] args) throws Exception
    {
        MenuGenerator menus = start(new File(args[0]));
        BPackage pkg = new BPackage(new File(args[1]));
        SwingUtilities.invokeLater(() -> show(menus, pkg, args[1]));
    }

    /** Creates the jar's Main-Class, checks that it is compatible, starts it and returns its menus. */
    public static MenuGenerator start(File jar) throws Exception
    {
        String mainClass;
        try (JarFile file = new JarFile(jar)) {
            mainClass = file.getManifest().getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
        }
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()});
        Extension extension = (Extension) loader.loadClass(mainClass).getConstructor().newInstance();
        if (!extension.isCompatible()) {
            throw new IllegalStateException(extension.getName() + " is not compatible");
        }
        BlueJ bluej = new BlueJ();
        extension.startup(bluej);
        System.out.println("Started " + extension.getName() + " " + extension.getVersion());
        return bluej.getMenuGenerator();
    }

    /** A window with a Tools menu and a Classes menu, each class with the extension's item. */
    static void show(MenuGenerator menus, BPackage pkg, String title)
    {
        JMenu tools = new JMenu("Tools");
        tools.add(menus.getToolsMenuItem(pkg));
        JMenu classes = new JMenu("Classes");
        classes.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e)
            {
                classes.removeAll();
                for (BClass aClass : pkg.getClasses()) {
                    JMenu classMenu = new JMenu(aClass.getName());
                    classMenu.add(menus.getClassMenuItem(aClass));
                    classes.add(classMenu);
                }
            }

            public void menuDeselected(MenuEvent e) {}

            public void menuCanceled(MenuEvent e) {}
        });
        JMenuBar bar = new JMenuBar();
        bar.add(tools);
        bar.add(classes);
        JFrame frame = new JFrame("Host stand-in: " + title);
        frame.setJMenuBar(bar);
        frame.setSize(600, 300);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
