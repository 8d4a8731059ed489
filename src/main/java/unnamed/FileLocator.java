package unnamed;

import java.io.File;

public class FileLocator implements Resource {

	String url;
	File file;

	public FileLocator(String url, int mode) {
		this.url = url;
		String path = url.substring("file://".length());
		file = new File(path);
	}
	
}
