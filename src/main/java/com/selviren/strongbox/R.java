package com.selviren.strongbox;

public final class R {
  private R() {
  }
}
