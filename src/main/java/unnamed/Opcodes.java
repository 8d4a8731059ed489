/*
 * Holds the byte codes written at the front of requests and their sub-codes. Several names share a
 * value, such as CODE_B and CODE_R at 1 or CODE_Z and CODE_AH at 19, so a byte alone does not
 * identify one name. The fields are not final, so any code can reassign them.
 */
package unnamed;

public class Opcodes
{

	public static long TIMEOUT_MS = 0x23c34600L;
	public static byte CODE_B = 1;
	public static byte CODE_C = 2;
	/**
	 * Leads encodeStringIntRequest frames.
	 */
	public static byte SECTION_LIST = 3;
	public static byte CODE_E = 4;
	public static byte CODE_F = 5;
	public static byte CODE_G = 8;
	public static byte CODE_H = 9;
	public static byte CODE_I = 16;
	public static byte CODE_J = 13;
	public static byte CODE_K = 14;
	public static byte CODE_L = 15;
	public static byte CODE_M = 64;
	public static byte CODE_N = 96;
	public static byte CODE_O = 97; // 0x61 'a'
	public static byte CODE_P = 63; // '?'
	public static byte CODE_Q = 0;
	public static byte CODE_R = 1;
	public static short SHORT_S = 0;
	public static short SHORT_T = 1;
	public static short SHORT_U = -1;
	public static byte CODE_V = 0;
	public static byte CODE_W = 3;
	public static byte CODE_X = 4;
	public static byte CODE_Y = 16;
	public static byte CODE_Z = 19;
	public static byte CODE_AA = 20;
	public static byte CODE_AB = 32;
	public static byte CODE_AC = 35;
	public static byte CODE_AD = 36;
	public static byte CODE_AE = 37;
	/**
	 * Leads encodeStringRequest frames.
	 */
	public static byte ITEM_INFO = 17;
	public static byte CODE_AG = 18;
	public static byte CODE_AH = 19;
	public static byte CODE_AI = 20;
	/**
	 * Leads encodeStringListsRequest frames, written twice per frame in spirit of two code groups.
	 */
	public static byte LIST = 24;
	public static byte CODE_AK = 32;
	public static byte CODE_AL = 33;
	public static byte CODE_AM = 34;
	/**
	 * Leads encodeIntArrayRequest frames.
	 */
	public static byte ACCOUNT_STATUS = 80;
	public static byte CODE_AO = 21;
	public static byte CODE_AP = 54;
	/**
	 * Leads both quote requests and is followed by a sub-code such as CODE_V or CODE_W.
	 */
	public static byte QUOTES = 40;

	// A reply carries its request's opcode; pushes and compressed frames have their own.
	public static byte RECORD_UPDATE = 25;
	public static byte HISTORY_RESULT = 41;
	public static byte COMPRESSED = 99;

	public Opcodes()
	{

	}

}
