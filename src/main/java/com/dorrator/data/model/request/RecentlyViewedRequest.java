/*
 * Request body naming a viewed item by type and id, together with metadata about that view.
 */
package com.dorrator.data.model.request;

import com.dorrator.data.model.RecentlyViewedMetaData;

public class RecentlyViewedRequest {
	
	public String item_type;
	public int item_id;
	public RecentlyViewedMetaData metadata;

}
