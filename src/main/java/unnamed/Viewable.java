package unnamed;

/**
 * The tab bar's listener: shows the rates, exchange or settings screen, and sends a request.
 */
public interface Viewable 
{
    void showRates(); 

    void send(DataSourceHolder holder); 

    void showExchange(boolean state);

    void showSettings(); 
}
