/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions;

import bluej.extensions.editor.Editor;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/** A class of a package: its source is <name>.java in the package folder, compiled when <name>.class is there. */
public class BClass
{
    private final BPackage pkg;
    private final String name;

    BClass(BPackage pkg, String name)
    {
        this.pkg = pkg;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public File getJavaFile() throws ProjectNotOpenException, PackageNotFoundException
    {
        return new File(pkg.getDir(), name + ".java");
    }

    public boolean isCompiled() throws ProjectNotOpenException, PackageNotFoundException
    {
        return new File(pkg.getDir(), name + ".class").exists();
    }

    public Editor getEditor() throws ProjectNotOpenException, PackageNotFoundException
    {
        return new Editor(getJavaFile());
    }

    /** Loads the compiled class from the package folder. */
    public BMethod getDeclaredMethod(String methodName, Class<?>[] signature)
        throws ProjectNotOpenException, ReflectiveOperationException, java.io.IOException
    {
        URL folder = pkg.getDir().toURI().toURL();
        Class<?> loaded = new URLClassLoader(new URL[] {folder}).loadClass(name);
        return new BMethod(loaded.getDeclaredMethod(methodName, signature));
    }
}
