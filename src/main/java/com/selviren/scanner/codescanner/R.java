package com.selviren.scanner.codescanner;

public final class R {
  private R() {
  }
}
