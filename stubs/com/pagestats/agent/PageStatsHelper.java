/* No-op stand-in: the page-analytics helper under another package name (members in com.stats.agent.PageStatsHelper). */
package com.pagestats.agent;

public class PageStatsHelper extends com.stats.agent.PageStatsHelper {
}
