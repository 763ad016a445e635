package com.selviren.securescreen;

public final class R {
  private R() {
  }
}
