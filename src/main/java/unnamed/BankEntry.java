/*
 * An immutable pair of a bank name and a logo file name, both set once in the constructor.
 */
package unnamed;

/**
 * A bank's name and the file name of its logo.
 */
public class BankEntry {
	private String name;
	private String logo;

	public BankEntry(String name, String logo) {
		this.name = name;
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}
}
