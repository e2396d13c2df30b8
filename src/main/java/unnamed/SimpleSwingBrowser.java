/*
 * Builds the Swing frame in which a JavaFX WebEngine shows pages: the constructor lays out the
 * components and posts a WebViewInitializer to the JavaFX thread, and loadURL posts a UrlLoader
 * there too. The JavaFX thread runs posted tasks in order, so a load requested after construction
 * runs after the initializer. setEngine and the static getters give other classes of the package
 * access to the engine and the private components.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebEngine;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A window showing a JavaFX WebView, with a status bar of a label and a progress bar. Closing it
 * disposes the window only: the JavaFX runtime stays for the next page.
 */
class SimpleSwingBrowser extends JFrame {
        /**
         * Creating the JFXPanel starts the JavaFX runtime if needed, and field initializers run
         * before the constructor's Platform calls.
         */
        private final JFXPanel fxPanel = new JFXPanel();
        private final JLabel statusLabel = new JLabel();
        private final JProgressBar progressBar = new JProgressBar();
        /**
         * Volatile so that an engine stored on one thread is seen by getEngine on another.
         */
        private volatile WebEngine engine;

        SimpleSwingBrowser() {
            Platform.setImplicitExit(false);
            JPanel statusBar = new JPanel(new BorderLayout(5, 0));
            statusBar.add(statusLabel, BorderLayout.CENTER);
            statusBar.add(progressBar, BorderLayout.EAST);
            getContentPane().add(fxPanel, BorderLayout.CENTER);
            getContentPane().add(statusBar, BorderLayout.SOUTH);
            setPreferredSize(new Dimension(1024, 600));
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            pack();
            Platform.runLater(new WebViewInitializer(this));
        }

        void loadURL(String url) {
            Platform.runLater(new UrlLoader(this, url));
        }

        void setEngine(WebEngine engine) {
            this.engine = engine;
        }

        static WebEngine getEngine(SimpleSwingBrowser browser) {
            return browser.engine;
        }

        static JProgressBar getProgressBar(SimpleSwingBrowser browser) {
            return browser.progressBar;
        }

        static JLabel getStatusLabel(SimpleSwingBrowser browser) {
            return browser.statusLabel;
        }

        static JFXPanel getFxPanel(SimpleSwingBrowser browser) {
            return browser.fxPanel;
        }

        /** The URL's external form, or null for a malformed URL. */
        static String toUrl(String str) {
            try {
                // A string with no protocol, such as "example.org" or a blank, throws
                // MalformedURLException and gives null.
                return new URL(str).toExternalForm();
            } catch (MalformedURLException e) {
                return null;
            }
        }
}
