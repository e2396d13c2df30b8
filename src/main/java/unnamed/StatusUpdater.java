/*
 * Copies the text of a web engine status event into the browser's status label. StatusHandler
 * queues it on the Swing thread.
 */
package unnamed;

import javafx.scene.web.WebEvent;

class StatusUpdater implements Runnable {
            final WebEvent<String> event;
            final StatusHandler handler;

            StatusUpdater(StatusHandler handler, WebEvent<String> event){
                this.handler = handler;
                this.event = event;
            }

            public void run() {
                SimpleSwingBrowser.getStatusLabel(handler.initializer.browser).setText(event.getData());
            }
        }
