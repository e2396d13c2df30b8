/*
 * Receives changes to the load worker's work-done value and hands each new value to a
 * ProgressUpdater, which runs later on the Swing event thread.
 */
package unnamed;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import javax.swing.SwingUtilities;

class ProgressListener implements ChangeListener<Number> {
        final WebViewInitializer initializer;

        ProgressListener(WebViewInitializer initializer){ this.initializer = initializer; }

        @Override public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, final Number newValue) {
            SwingUtilities.invokeLater(new ProgressUpdater(this, newValue));
        }
    }
