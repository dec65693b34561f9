package com.lf.mm.control.task;

public final class TaskConfig {
  private String title;
  private String url;

  public TaskConfig(SmsReader reader) {
  }
  public final String getTitle() {
    return title;
  }
  public final void setTitle(String title) {
    this.title = title;
  }
  public final String getUrl() {
    return url;
  }
  public final void setUrl(String url) {
    this.url = url;
  }
}
