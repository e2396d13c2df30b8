/*
 * Opens a new SimpleSwingBrowser window, shows it, then loads the stored URL into it when run.
 */
package unnamed;

final class BrowserLauncher implements Runnable {
        final String url;

        BrowserLauncher(String url){ this.url = url; }

        @Override
        public void run() {
            SimpleSwingBrowser browser = new SimpleSwingBrowser();
            browser.setVisible(true);
            browser.loadURL(url);
        }
}
