/*
 * Declares two setters that pass a product list and a media list to the class that implements it.
 */
package com.dorrator.video.ui.mobile.adapter;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;

import java.util.List;

public interface ISVodTypeAdapter {
  void setProducts(List<Product> products);
  void setMedia(List<Media> featured);
}
