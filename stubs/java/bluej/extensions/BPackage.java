/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions;

import java.io.File;

/** A package of the open project: a folder holding the classes' .java and .class files. */
public class BPackage
{
    private final File dir;

    public BPackage(File dir)
    {
        this.dir = dir;
    }

    public File getDir() throws ProjectNotOpenException
    {
        return dir;
    }

    /** The classes whose .java file is in the folder, read afresh on each call. */
    public BClass[] getClasses()
    {
        File[] sources = dir.listFiles((d, name) -> name.endsWith(".java"));
        BClass[] classes = new BClass[sources == null ? 0 : sources.length];
        for (int i = 0; i < classes.length; i++) {
            String name = sources[i].getName();
            classes[i] = new BClass(this, name.substring(0, name.length() - 5));
        }
        return classes;
    }

    /** Adds a class whose .java file is already in the folder. */
    public BClass newClass(String className)
        throws ProjectNotOpenException, PackageNotFoundException, MissingJavaFileException
    {
        BClass added = new BClass(this, className);
        if (!added.getJavaFile().exists()) {
            throw new MissingJavaFileException(added.getJavaFile().getPath());
        }
        return added;
    }
}
