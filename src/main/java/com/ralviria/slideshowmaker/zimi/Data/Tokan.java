/*
 * Gson model of the getToken response, holding only the "token" string.
 */
package com.ralviria.slideshowmaker.zimi.Data;

import com.google.gson.annotations.SerializedName;

public class Tokan {

@SerializedName("token")
public String token;


}
