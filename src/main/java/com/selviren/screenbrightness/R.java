package com.selviren.screenbrightness;

public final class R {
  private R() {
  }
}
