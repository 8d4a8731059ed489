/*
 * Reads the drawable id by reflection from the static field of that name in R.drawable.
 */
package unnamed;

import java.io.IOException;

/**
 * Finds drawable resources by file name. aapt keeps only lower-case names without the extension,
 * so "topMenuBg.png" is looked up as R.drawable.topmenubg.
 */
public class ResourceLoader {

	public static int getResourceId(String name) throws IOException {
		String key = name.toLowerCase();
		// Lower-casing comes first, so "/img/Logo.PNG" keeps "logo.png" after the last slash and
		// then loses the extension to become "logo".
		if (key.startsWith("/")) {
			key = key.substring(key.lastIndexOf('/') + 1);
		}
		if (key.endsWith(".png")) {
			key = key.substring(0, key.length() - 4);
		}
		try {
			return R.drawable.class.getField(key).getInt(null);
		} catch (Exception e) {
			throw new IOException("No drawable resource for " + name);
		}
	}
}
