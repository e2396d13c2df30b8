/*
 * Creates the JavaFX WebView for a SimpleSwingBrowser and stores the view's engine in the browser.
 * It then attaches listeners that forward title, status, location, progress and load errors to
 * Swing, and finally puts the view into the browser's FX panel. It must run on the JavaFX
 * application thread, because a WebView can only be created there.
 */
package unnamed;

import javafx.scene.Scene;
import javafx.scene.web.WebView;

class WebViewInitializer implements Runnable {
        final SimpleSwingBrowser browser;

        WebViewInitializer(SimpleSwingBrowser browser){ this.browser = browser; }

        public void run() {
            WebView view = new WebView();
            // The engine is stored first because every call below, and every listener, reads it
            // back through getEngine.
            browser.setEngine(view.getEngine());
            
            SimpleSwingBrowser.getEngine(browser).titleProperty().addListener(new TitleListener(this));
            SimpleSwingBrowser.getEngine(browser).setOnStatusChanged(new StatusHandler(this));
            SimpleSwingBrowser.getEngine(browser).locationProperty().addListener(new LocationListener(this));
            SimpleSwingBrowser.getEngine(browser).getLoadWorker().workDoneProperty().addListener(new ProgressListener(this));
            
            SimpleSwingBrowser.getEngine(browser).getLoadWorker().exceptionProperty().addListener(new ErrorListener(this));
            SimpleSwingBrowser.getFxPanel(browser).setScene(new Scene(view));
        }
    }
