// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

/**
 * A result type of MKSearchListener; this app searches places only, so it holds nothing.
 */
public class MKAddrInfo
{
}
