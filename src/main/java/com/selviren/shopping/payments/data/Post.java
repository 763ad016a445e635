/*
 * Wraps call arguments into a single serializable string under the JSON key "data".
 */
package com.selviren.shopping.payments.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class Post implements Serializable {

  @SerializedName("data")
  public String data;

  public Post(Object[] args) {
    // The array is the format's argument list, so only its first element fills %s; an empty array
    // makes String.format throw.
    data = String.format(Locale.US, "%s", args);
  }
}
