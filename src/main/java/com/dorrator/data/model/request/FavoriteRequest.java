/*
 * Request body naming a favorite item by its type string and numeric id.
 */
package com.dorrator.data.model.request;

public class FavoriteRequest {
	
	public String item_type;
	public int item_id;

}
