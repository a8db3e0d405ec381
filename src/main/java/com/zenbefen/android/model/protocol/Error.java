/*
 * Gson model of an error object with a message and a numeric code; code stays -1 when the JSON
 * omits it.
 */
package com.zenbefen.android.model.protocol;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Error {

  @SerializedName("message")
  private String message;

  @SerializedName("code")
  private short code = -1;

  public short getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

}
