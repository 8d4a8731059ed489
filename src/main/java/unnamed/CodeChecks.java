package unnamed;

public class CodeChecks
{

	public CodeChecks()
	{

	}

	public static boolean isExtendedType(int i)
	{
		// True for 17 through 22.
		return i == 17 || i == 18 || i == 19 || i == 20 || i == 21 || i == 22;
	}

	public static boolean isBasicType(int i)
	{
		// True only for 1, 2 and 97.
		return i == 1 || i == 2 || i == 97;
	}

}
