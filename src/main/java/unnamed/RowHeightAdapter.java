/*
 * Sort callbacks that give every row a fixed height of 50 px.
 */
package unnamed;

class RowHeightAdapter extends SortCallbacks
{
    @Override
    public int getRowHeight(SortableList sortlist, IntPair location)
    {
        return 50;
    }

}
