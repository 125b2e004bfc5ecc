/* Stand-in for version 1 of SmartRefreshLayout (not served): version 1's name for version 2's RefreshLayout. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
