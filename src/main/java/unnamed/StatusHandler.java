/*
 * Handles status-change events from the web engine by queuing a StatusUpdater that carries the
 * event onto the Swing event thread.
 */
package unnamed;

import javafx.event.EventHandler;
import javafx.scene.web.WebEvent;

import javax.swing.SwingUtilities;

class StatusHandler implements EventHandler<WebEvent<String>> {
        final WebViewInitializer initializer;

        StatusHandler(WebViewInitializer initializer){ this.initializer = initializer; }

        @Override
        public void handle(WebEvent<String> event) {
            SwingUtilities.invokeLater(new StatusUpdater(this, event));
        }
    }
