/*
 * Watches the web engine's location and, on each change, queues a LocationUpdater on the Swing
 * event thread; neither the old nor the new value is passed along.
 */
package unnamed;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import javax.swing.SwingUtilities;

class LocationListener implements ChangeListener<String> {
        final WebViewInitializer initializer;

        LocationListener(WebViewInitializer initializer){ this.initializer = initializer; }

        @Override public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) {
            SwingUtilities.invokeLater(new LocationUpdater(this));
        }
    }
