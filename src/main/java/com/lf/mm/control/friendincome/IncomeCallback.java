/*
 * Reports a request's outcome: a failure with a numeric code and message, or success with a
 * payload.
 */
package com.lf.mm.control.friendincome;

public interface IncomeCallback  {
    public void onFailure(int errType, String errStr);

    public void onSuccess(Object obj);
}
