/*
 * Follows the web engine's page title and, for each change, queues a TitleUpdater carrying the new
 * title onto the Swing event thread.
 */
package unnamed;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import javax.swing.SwingUtilities;

class TitleListener implements ChangeListener<String> {
        final WebViewInitializer initializer;

        TitleListener(WebViewInitializer initializer){ this.initializer = initializer; }

        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue,
                final String newValue) {
            SwingUtilities.invokeLater(new TitleUpdater(this, newValue));
        }
    }
