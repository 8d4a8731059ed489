/*
 * Implemented by ConvertPanel to hear from its CurrencyPicker: chosen quote, or clear.
 */
package unnamed;

public interface QuoteListener 
{
    void onUpdate(Quote st);

    void onClear();
}
