/*
 * Declares one no-argument action that an implementer runs when perform is called.
 */
package com.lf.mm.activity.content.View;

public abstract interface ActionCallback
{
  public abstract void perform();
}
