/*
 * Pairs a request packet with the RecordListener that receives its data. One constructor makes a
 * single SendRequest and the other a BatchRequest over parallel arrays. Each packet is given this
 * holder, whose getDataSource returns the listener.
 */
package unnamed;

public class DataSeries implements DataSourceHolder 
{
    private RecordListener listener;

    private Packet dataModel;

	public DataSeries(String address, int requestCount, int serviceId, int requestId, int rate, RecordListener dataSource, int sequence)
	{
		this.listener = dataSource;  
        dataModel = new SendRequest(this, address, null, requestCount, serviceId, requestId, rate, sequence);
	}

	public DataSeries(String[] params, String[] addresses, int[] services, RecordListener dataSource)
    {
        this.listener = dataSource; 
		dataModel = new BatchRequest(this, params, addresses, services);
	}

    public Packet getModel() {
        return dataModel;
    }

    
    @Override
    public DataSource getDataSource()
	{
		return listener;
	}
}
