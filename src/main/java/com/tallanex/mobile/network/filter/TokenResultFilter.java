/*
 * RxJava map step that passes successful replies through and turns failed ones into the exceptions
 * that ProgressSubscriber.onError handles.
 */
package com.tallanex.mobile.network.filter;

import com.tallanex.mobile.v4.http.exception.StateErrorException;
import com.tallanex.mobile.v4.http.exception.TokenInvalidException;

import app.util.AppUtils;

import com.tallanex.mobile.network.model.BaseResponse;

import io.reactivex.functions.Function;

public class TokenResultFilter<T> implements Function<T, T> {
  @Override
  public T apply(T response) throws Exception {
    // T must be BaseResponse or a subclass, or this cast throws. Only code "0011" becomes
    // TokenInvalidException; any other failure becomes a StateErrorException carrying messageCn.
    BaseResponse baseResponse = (BaseResponse) response;
    if (!baseResponse.success) {
      if (AppUtils.isNotEmpty(baseResponse.code) && "0011".equals(baseResponse.code)) {
        throw new TokenInvalidException();
      }
      throw new StateErrorException(baseResponse.messageCn);
    }
    return response;
  }
}
