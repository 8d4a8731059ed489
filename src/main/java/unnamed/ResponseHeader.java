/*
 * Only public fields, with no logic or checks; the code that parses a reply fills them.
 */
package unnamed;

/**
 * The body header of a rate broker reply.
 */
public class ResponseHeader {
	public int bodyType;
	public int rowCount;
	public int totalCount;
	public boolean paged;
	public int pageIndex;
	public int pageSize;
	public int pageStart;
	public int pageEnd;
}
