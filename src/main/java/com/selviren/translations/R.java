package com.selviren.translations;

public final class R {

  private R() {
  }

}
