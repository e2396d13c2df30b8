package unnamed;

import javafx.scene.web.WebEvent;

/**
 * Holds a raw WebEvent, so the data needs the String cast.
 */
class StatusUpdater implements Runnable {
            final WebEvent event;
            final StatusHandler handler;

            StatusUpdater(StatusHandler handler, WebEvent event){
                this.handler = handler;
                this.event = event;
            }

            public void run() {
                SimpleSwingBrowser.getStatusLabel(handler.initializer.browser).setText((String) event.getData());
            }
        }
