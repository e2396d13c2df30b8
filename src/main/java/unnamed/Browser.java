/*
 * Queues a BrowserLauncher for the URL on the Swing event thread.
 */
package unnamed;

import javax.swing.SwingUtilities;

/**
 * Opens a page in the built-in browser.
 */
class Browser {
        static void open(String url) {
            SwingUtilities.invokeLater(new BrowserLauncher(url));
        }
}
