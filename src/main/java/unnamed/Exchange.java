/*
 * Pairs a market code with its byte id; ExchangeTable sets the id to the array index.
 */
package unnamed;

class Exchange
{
    public String code;
    public byte id;
}
