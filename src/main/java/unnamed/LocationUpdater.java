/*
 * Keeps the LocationListener that queued it; its run method does nothing.
 */
package unnamed;

class LocationUpdater implements Runnable {
            final LocationListener listener;

            LocationUpdater(LocationListener listener){
                this.listener = listener;
            }

            public void run() {
            }
        }
