package com.lorvenor;

public final class R {

  private R() {
  }

}
