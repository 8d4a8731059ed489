package unnamed;

/**
 * A view that builds its menu, shows data from a holder, toggles enabled state and refreshes.
 */
public interface Viewable 
{
    void initMenu(); 

    void show(DataSourceHolder holder); 

    void setEnabled(boolean state);

    void refresh(); 
}
