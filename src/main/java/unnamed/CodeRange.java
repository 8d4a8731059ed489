/*
 * Describes one code range: exchange id, bounds, code length, lot size and market code.
 */
package unnamed;

class CodeRange
{
    public byte exchangeId;
    public int minCode;
    public int maxCode;
    public int codeLength;
    public int lotSize;
    public String exchangeCode;
}
