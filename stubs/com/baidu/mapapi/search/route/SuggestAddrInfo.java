// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the places
// an ambiguous route start or end could mean (this stand-in never finds one ambiguous).
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
