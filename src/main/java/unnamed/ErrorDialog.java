/*
 * Shows a modal error dialog over the browser window that states the engine's current location and
 * the error's message, or "Unexpected error." when no Throwable was passed. ErrorListener queues
 * it on the Swing event thread.
 */
package unnamed;

import javax.swing.JOptionPane;

class ErrorDialog implements Runnable {
            final Throwable error;
            final ErrorListener listener;

            ErrorDialog(ErrorListener listener, Throwable e){
                this.listener = listener;
                this.error = e;
            }

            public void run() {
                // Giving the browser as parent centres the dialog on that window.
                JOptionPane.showMessageDialog(
                    listener.initializer.browser,
                    error!=null?
                        SimpleSwingBrowser.getEngine(listener.initializer.browser).getLocation()+"\n"+error.getMessage()
                       :SimpleSwingBrowser.getEngine(listener.initializer.browser).getLocation()+"\nUnexpected error.",
                    "Loading error...",
                    JOptionPane.ERROR_MESSAGE);
            }
        }
