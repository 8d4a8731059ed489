/*
 * An immutable currency record set in the constructor. getText returns the same name as getName,
 * and getIconName the same image name as getImageName.
 */
package unnamed;

/**
 * A currency: units shown per rate, code, name, flag image and its place in the currency list.
 */
public class Quote {
	private int unit;
	private String code;
	private String name;
	private String imageName;
	private int index;

	public Quote(int unit, String code, String name, String imageName, int index) {
		this.unit = unit;
		this.code = code;
		this.name = name;
		this.imageName = imageName;
		this.index = index;
	}

	public int getUnit() {
		return unit;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public String getIconName() {
		return imageName;
	}

	public String getImageName() {
		return imageName;
	}
}
