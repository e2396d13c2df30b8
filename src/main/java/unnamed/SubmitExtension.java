/*
 * Reports itself compatible with any BlueJ, installs a MenuBuilder as the menu source at startup
 * and takes its version from Settings.
 */
package unnamed;

import bluej.extensions.BlueJ;
import bluej.extensions.Extension;

import org.get.Settings;

/**
 * The class that BlueJ starts: it registers the menus.
 */
public class SubmitExtension extends Extension {
	public boolean isCompatible() {
		return true;
	}

	public void startup(BlueJ bluej) {
		bluej.setMenuGenerator(new MenuBuilder());
	}

	public String getName() {
		return "Experts' Institute";
	}

	public String getVersion() {
		return Settings.get_ver();
	}
}
