package com.skydoves.sandwich.retrofit.datasource;

public final class R {
  private R() {}
}
