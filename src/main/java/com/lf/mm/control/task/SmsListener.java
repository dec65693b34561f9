package com.lf.mm.control.task;

import java.util.List;

public interface SmsListener {
  void onSmsRead(List messages);
  
}
