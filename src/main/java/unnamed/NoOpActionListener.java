/*
 * This Swing action listener is tied to a SimpleSwingBrowser, and its actionPerformed ignores
 * every event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
        final SimpleSwingBrowser browser;

        NoOpActionListener(SimpleSwingBrowser browser){ this.browser = browser; }

        public void actionPerformed(ActionEvent e) {
        }
    }
