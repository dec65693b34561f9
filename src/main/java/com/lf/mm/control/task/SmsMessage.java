package com.lf.mm.control.task;

public final class SmsMessage {
  private String sender;
  private String body;

  public SmsMessage(SmsReader reader) {
  }
  public final String getSender() {
    return sender;
  }
  public final void setSender(String sender) {
    this.sender = sender;
  }
  public final String getBody() {
    return body;
  }
  public final void setBody(String body) {
    this.body = body;
  }
}
