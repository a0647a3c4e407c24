/*
 * Holds one analytics event. It is persisted as a DBFlow BaseModel and serialized by Gson, with
 * snake_case JSON names taken from @SerializedName. The string constants give the values used for
 * type, deliveryType and mediaType. toString renders a multi-line dump for logs.
 */
package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class EventLog extends BaseModel {

	/**
	 * Values for the type field.
	 */
	public static final String EVENT_LOGIN = "login";
	public static final String EVENT_VIEW_SEGMENT = "view_segment";
	public static final String EVENT_FAVORITE = "favorite";
	public static final String EVENT_UNFAVORITE = "unfavorite";
	public static final String EVENT_DOWNLOAD_START = "download_start";
	public static final String EVENT_DOWNLOAD_COMPLETE = "download_complete";

	/**
	 * Values for deliveryType.
	 */
	public static final String DELIVERY_TYPE_STREAMING = "streaming";
	public static final String DELIVERY_TYPE_DOWNLOAD = "download";

	/**
	 * Values for mediaType.
	 */
	public static final String MEDIA_TYPE_VIDEO = "video";
	public static final String MEDIA_TYPE_AUDIO = "audio";
	public static final String MEDIA_TYPE_DOCUMENT = "document";
	public static final String MEDIA_TYPE_BOOK = "book";

	/**
	 * transient keeps the id out of Gson's JSON, so it travels only through the getter and setter.
	 */
	transient long id;
	private String type;
	@SerializedName("occurred_at") private long occurredAt;
	@SerializedName("user_id") private int userId;
	@SerializedName("account_id") private int accountId;
	/**
	 * Boxed so it can be absent; Gson's default settings leave null fields out of the JSON.
	 */
	@SerializedName("product_id") private Integer productId;
	@SerializedName("resource_id") private Integer resourceId;
	private boolean offline;
	@SerializedName("delivery_type") private String deliveryType;
	@SerializedName("media_resolution") private String mediaResolution;
	@SerializedName("media_format") private String mediaFormat;
	@SerializedName("media_type") private String mediaType;
	/**
	 * Boxed like the ids above, so null means no length was given.
	 */
	@SerializedName("media_length") private Integer mediaLength;
	/**
	 * Serialized as a nested object under "segment".
	 */
	private EventLogSegment segment;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getOccurredAt() {
		return occurredAt;
	}

	public void setOccurredAt(long occurredAt) {
		this.occurredAt = occurredAt;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public Integer getResourceId() {
		return resourceId;
	}

	public void setResourceId(Integer resourceId) {
		this.resourceId = resourceId;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getMediaResolution() {
		return mediaResolution;
	}

	public void setMediaResolution(String mediaResolution) {
		this.mediaResolution = mediaResolution;
	}

	public String getMediaFormat() {
		return mediaFormat;
	}

	public void setMediaFormat(String mediaFormat) {
		this.mediaFormat = mediaFormat;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public Integer getMediaLength() {
		return mediaLength;
	}

	public void setMediaLength(Integer mediaLength) {
		this.mediaLength = mediaLength;
	}

	public EventLogSegment getSegment() {
		return segment;
	}

	public void setSegment(EventLogSegment segment) {
		this.segment = segment;
	}

	@Override
	public String toString() {
		// Prints one field per line after a header line; id and segment are not included.
		return "      --------> EventLog:\n"
				   + "type: " + type + "\n"
				   + "occuredAt: " + occurredAt + "\n"
				   + "userId: " + userId + "\n"
				   + "accountId: " + accountId + "\n"
				   + "productId: " + productId + "\n"
				   + "resourceId: " + resourceId + "\n"
				   + "offline: " + offline + "\n"
				   + "deliveryType: " + deliveryType + "\n"
				   + "mediaResolution: " + mediaResolution + "\n"
				   + "mediaFormat: " + mediaFormat + "\n"
				   + "mediaType: " + mediaType + "\n"
				   + "mediaLength: " + mediaLength + "\n";
	}
}
