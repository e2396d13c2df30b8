/*
 * Sets the browser's progress bar to the work-done value, truncated to an int. ProgressListener
 * queues it on the Swing thread.
 */
package unnamed;

class ProgressUpdater implements Runnable {
            final Number newValue;
            final ProgressListener listener;
            
            ProgressUpdater(ProgressListener listener, Number number){
                this.listener = listener;
                this.newValue = number;
            }

            public void run() {
                SimpleSwingBrowser.getProgressBar(listener.initializer.browser).setValue(newValue.intValue());
            }
        }
