/*
 * Sets the browser window's title to the page title that was captured when TitleListener saw the
 * change.
 */
package unnamed;

class TitleUpdater implements Runnable {
            final String title;
            final TitleListener listener;

            TitleUpdater(TitleListener listener, String title){
                this.listener = listener;
                this.title = title;
            }

            @Override public void run() {
            	 listener.initializer.browser.setTitle(title);
            }
        }
