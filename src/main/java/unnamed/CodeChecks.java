/*
 * Static tests that place an integer type code in one of two fixed sets.
 */
package unnamed;

public class CodeChecks
{

	public CodeChecks()
	{

	}

	public static boolean isExtendedType(int type)
	{
		// True only for 17 through 22.
		return type == 17 || type == 18 || type == 19 || type == 20 || type == 21 || type == 22;
	}

	public static boolean isBasicType(int type)
	{
		return type == 1 || type == 2 || type == 97;
	}

}
