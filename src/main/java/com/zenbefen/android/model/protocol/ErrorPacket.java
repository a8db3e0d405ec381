/*
 * Gson wrapper for a JSON object whose "error" field holds an Error.
 */
package com.zenbefen.android.model.protocol;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class ErrorPacket {

  @SerializedName("error")
  private Error error;

  public Error getError() {
    return error;
  }

}
