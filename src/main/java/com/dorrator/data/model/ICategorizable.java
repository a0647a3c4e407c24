package com.dorrator.data.model;

/**
 * An item of a category listing: a Product or a Media, picked by CategorizableDeserializer from
 * the item's "item_type".
 */
public interface ICategorizable {

    boolean isDocument();
}
