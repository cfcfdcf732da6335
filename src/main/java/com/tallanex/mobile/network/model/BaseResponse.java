/*
 * Common reply envelope; TokenResultFilter reads success, code and messageCn from it.
 */
package com.tallanex.mobile.network.model;

public class BaseResponse {
  public boolean success;
  public String messageCn;
  public String messageEn;
  public String code;
  public String currentDate;
}
