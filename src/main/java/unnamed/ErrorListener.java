package unnamed;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;

import javax.swing.SwingUtilities;

class ErrorListener implements ChangeListener<Throwable> {
        final WebViewInitializer initializer;

        ErrorListener(WebViewInitializer initializer){ this.initializer = initializer; }

        @Override
        public void changed(ObservableValue<? extends Throwable> o, Throwable old, final Throwable value) {
            // exceptionProperty can change for other reasons, so a dialog appears only when the
            // load worker is FAILED. The worker turns FAILED only after the exception is set, so
            // its state is read once this change is through.
            Platform.runLater(() -> {
                if (SimpleSwingBrowser.getEngine(initializer.browser).getLoadWorker().getState() == Worker.State.FAILED) {
                    SwingUtilities.invokeLater(new ErrorDialog(this, value));
                }
            });
        }
    }
