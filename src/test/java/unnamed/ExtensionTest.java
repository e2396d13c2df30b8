package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import bluej.extensions.BClass;
import bluej.extensions.BPackage;
import bluej.extensions.MenuGenerator;
import com.sun.net.httpserver.HttpServer;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.get.Question;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Host;
import stubs.SchoolServer;

/** Drives the extension's menus as the host stand-in joins them, against the server stand-in. */
class ExtensionTest {
    /**
     * home becomes user.home, so the extension's Settings reads the student.properties written
     * here.
     */
    static Path data, home;
    static String server;
    static MenuGenerator menus;
    /**
     * A fresh folder for each test, serving as the open package.
     */
    @TempDir Path pkg;

    @BeforeAll
    static void start(@TempDir Path tmp) throws Exception {
        data = tmp.resolve("data");
        // Files.walk gives the root first and parents before children; the root relativizes to an
        // empty path, so data itself is created first and each folder exists before its files are
        // copied.
        try (Stream<Path> files = Files.walk(Path.of("stubs/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(Path.of("stubs/data").relativize(file).toString()));
            }
        }
        // Passcodes with '&', '+', '=' and a space must reach the server as they are.
        Files.writeString(data.resolve("students.properties"), "s1001=secret1 &+=\ns1002=secret2 &+=\n");
        HttpServer http = SchoolServer.start(0, data);
        server = "http://127.0.0.1:" + http.getAddress().getPort() + "/school/";
        home = Files.createDirectory(tmp.resolve("home"));
        System.setProperty("user.home", home.toString());
        // Needs the packaged jar at this path, so the jar must be built before these tests run.
        menus = Host.start(new File("target/submit-extension.jar"));
    }

    @BeforeEach
    void settings() throws Exception {
        settings(server, "s1001");
        // Windows left by an earlier test would otherwise satisfy or break closeBrowser and
        // assertNoBrowser; the disposal runs on the Swing thread.
        SwingUtilities.invokeAndWait(() -> {
            for (Frame frame : Frame.getFrames()) {
                frame.dispose();
            }
        });
    }

    static void settings(String path, String student) throws IOException {
        // The passcode follows the ID's fifth character: "s1001" gives "secret1 &+=", matching the
        // students.properties written in start.
        Files.writeString(home.resolve("student.properties"), "path=" + path + "\nstudent_id=" + student
                + "\npasscode=secret" + student.charAt(4) + " &+=\nstudent_class=10A\n");
    }

    JMenuItem tool(int index) {
        // A new menu is built on each call; indexes follow the order checked in
        // hostStartsTheJarAndShowsTheMenus, from 0 "Make class by Question ID" to 4 "Register this
        // Computer".
        return ((JMenu) menus.getToolsMenuItem(new BPackage(pkg.toFile()))).getItem(index);
    }

    static void click(JMenuItem item) {
        // invokeLater, not invokeAndWait, since the click may open a modal dialog that would block
        // until reply answers it from the test thread.
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Waits for a showing option pane, answers it (null: Cancel) and returns its title and message. */
    static String reply(String input) throws Exception {
        // 300 tries 100 ms apart: about 30 seconds before the test fails.
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog dialog && dialog.isShowing()
                        && dialog.getContentPane().getComponent(0) instanceof JOptionPane pane) {
                    SwingUtilities.invokeAndWait(() -> {
                        if (input != null) {
                            pane.setInputValue(input);
                        }
                        // Changing the value closes the dialog, so the code that showed it goes on
                        // with the input or with Cancel.
                        pane.setValue(input == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
                    });
                    // Waits until the events queued so far, including those from the dialog's
                    // closing, have run.
                    SwingUtilities.invokeAndWait(() -> {});
                    return dialog.getTitle() + ": " + pane.getMessage();
                }
            }
        }
        // fail always throws; its generic return type only lets it stand as the return value.
        return fail("no dialog");
    }

    /** Waits for a browser window showing the page of the given title, then closes it. */
    static SimpleSwingBrowser closeBrowser(String title) throws Exception {
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof SimpleSwingBrowser browser && frame.isShowing() && title.equals(frame.getTitle())) {
                    // A WINDOW_CLOSING event goes through the frame's close operation, as a click
                    // on its close box would.
                    SwingUtilities.invokeAndWait(() -> browser.dispatchEvent(new WindowEvent(browser, WindowEvent.WINDOW_CLOSING)));
                    return browser;
                }
            }
        }
        return fail("no page " + title);
    }

    static void assertNoBrowser() throws Exception {
        // Absence cannot be polled for, so this waits a fixed second before looking.
        Thread.sleep(1000);
        for (Frame frame : Frame.getFrames()) {
            assertTrue(!(frame instanceof SimpleSwingBrowser) || !frame.isShowing(), "a page opened");
        }
    }

    BClass compiled(String name, String source) throws Exception {
        Path file = Files.writeString(pkg.resolve(name + ".java"), source);
        // 0 means success; the .class file lands beside the source, where BClass.isCompiled looks
        // for it.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, file.toString()));
        return new BPackage(pkg.toFile()).newClass(name);
    }

    static String closedServer() throws IOException {
        // The socket closes on return, so nothing listens on the port taken from it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/school/";
        }
    }

    @Test
    void hostStartsTheJarAndShowsTheMenus() throws Exception {
        assertEquals("Submit", menus.getClassMenuItem(compiled("A", "class A {}")).getText());
        JMenu tools = (JMenu) menus.getToolsMenuItem(new BPackage(pkg.toFile()));
        assertEquals("Experts' Institute", tools.getText());
        assertEquals(List.of("Make class by Question ID", "Check status", "Show Question info", "Open page",
                "Register this Computer"), Stream.of(tools.getMenuComponents()).map(item -> ((JMenuItem) item).getText()).toList());
    }

    @Test
    void registerRecordsTheComputer() throws Exception {
        click(tool(4));
        // The extension runs in this same JVM, so mid() gives the same ID that the extension sent.
        assertEquals("Message: Computer " + Question.mid() + " registered for s1001", reply(null));
        assertTrue(Files.readString(data.resolve("computers.properties")).contains("s1001=" + Question.mid()));
    }

    @Test
    void submitStoresTheSource() throws Exception {
        // Registers first, so the computer ID sent with the submit matches the one the server
        // holds for s1001.
        click(tool(4));
        reply(null);
        String source = "public class Greeter { String s = \"a & b = c\"; }\n";
        click(menus.getClassMenuItem(compiled("Greeter", source)));
        assertEquals("Message: Program Greeter received", reply(null));
        // The "&" and "=" in the source arrive unchanged, which shows the field was encoded.
        assertEquals(source, Files.readString(data.resolve("programs/s1001/Greeter.java")));
    }

    @Test
    void submitReportsItsErrors() throws Exception {
        // A source without a .class file, so the class counts as not compiled.
        Files.writeString(pkg.resolve("Plain.java"), "class Plain {}");
        click(menus.getClassMenuItem(new BPackage(pkg.toFile()).newClass("Plain")));
        assertEquals("Message: class not compiled", reply(null));
        BClass compiled = compiled("Done", "class Done {}");
        // Switches to s1002, whose computer no test registers, before resending the compiled
        // class.
        settings(server, "s1002");
        click(menus.getClassMenuItem(compiled));
        assertEquals("Message: This computer is not registered", reply(null));
        settings(closedServer(), "s1001");
        click(menus.getClassMenuItem(compiled));
        assertEquals("Message: Input Output Exception in URL", reply(null));
        // With no settings file every setting is null.
        Files.delete(home.resolve("student.properties"));
        click(menus.getClassMenuItem(compiled));
        assertEquals("Message: Malformed URL", reply(null));
    }

    @Test
    void makeClassWritesTheInitialCode() throws Exception {
        click(tool(0));
        reply("101");
        List<String> question = Files.readAllLines(data.resolve("questions/101.txt"));
        // The server sends the question file from its third line on, and each line gets a newline,
        // so lines "x" and "y" would become "x\ny\n".
        assertEquals(String.join("\n", question.subList(2, question.size())) + "\n", Files.readString(pkg.resolve("Hello.java")));
    }

    @Test
    void makeClassReportsItsErrors() throws Exception {
        click(tool(0));
        reply("999");
        assertEquals("Error: No such question", reply(null));
        // A class name reaching outside the package; the check below confirms that nothing was
        // written beside the package folder.
        Files.writeString(data.resolve("questions/102.txt"), "../X\nOutside\nclass X {}\n");
        click(tool(0));
        reply("102");
        assertEquals("Error: Invalid class name ../X", reply(null));
        assertTrue(!Files.exists(pkg.resolveSibling("X.java")));
        Files.writeString(pkg.resolve("Hello.java"), "");
        click(tool(0));
        reply("101");
        assertEquals("Message: class Hello already exists", reply(null));
    }

    @Test
    void checkStatusShowsTheStatusPage() throws Exception {
        click(tool(1));
        // The window title has to match the status page's title, which the server builds from the
        // student ID.
        closeBrowser("Status of s1001");
    }

    @Test
    void questionInfoShowsTheQuestionAndCancelNothing() throws Exception {
        click(tool(2));
        reply("101");
        closeBrowser("Question 101");
        click(tool(2));
        reply(null);
        assertNoBrowser();
    }

    @Test
    void openPageShowsStatusAndProgressAndBlankNothing() throws Exception {
        click(tool(3));
        reply("1");
        SimpleSwingBrowser browser = closeBrowser("Welcome");
        // Once the page has loaded, the status bar shows the page title and the progress bar is
        // full.
        assertEquals("Welcome page loaded", SimpleSwingBrowser.getStatusLabel(browser).getText());
        assertEquals(100, SimpleSwingBrowser.getProgressBar(browser).getValue());
        click(tool(3));
        reply(" ");
        assertNoBrowser();
    }

    @Test
    void failedLoadAfterAClosedWindowShowsTheError() throws Exception {
        click(tool(1));
        // The first window is closed before the second load, so the JavaFX runtime must outlive it
        // for the error to be shown.
        closeBrowser("Status of s1001");
        String closed = closedServer();
        settings(closed, "s1001");
        click(tool(1));
        String error = reply(null);
        // The error message begins with the full status URL built from the closed server's path.
        assertTrue(error.startsWith("Loading error...: " + closed + "/check_status.php?student_id=s1001"), error);
    }

    @Test
    void actorRunsMainWithAnEmptyArray() throws Exception {
        Path out = pkg.resolve("out.txt");
        Actor actor = new Actor(compiled("Runner", "public class Runner { public static void main(String[] args) throws Exception {"
                + " java.nio.file.Files.writeString(java.nio.file.Path.of(\"" + out + "\"), \"args \" + args.length); } }"));
        actor.start();
        // join waits for the actor to finish, so the file is complete when it is read.
        actor.join();
        // "args 0" shows that main received an empty array; a null array would have thrown before
        // anything was written.
        assertEquals("args 0", Files.readString(out));
    }
}
