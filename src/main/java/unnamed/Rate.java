/*
 * Mutable row with currency, name and rate, filled cell by cell in RateService.readRecords.
 */
package unnamed;

public class Rate {
	private String name;
	private String currency;
	/**
	 * Kept as a float; readRecords narrows the parsed double.
	 */
	private float rate;
	public String getName() {
		return this.name;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCurrency() {
		return currency;
	} 
	public void setCurrency(String currency) {
		this.currency = currency;
	} 
	public float getRate() {
		return rate;
	}
}
