package com.dalterio.speechsynthesizer;

public final class R {

  private R() {}

  public static final class string {

    public static final int safety_belt = 2131624939;
    public static final int safety_belt_HK = 2131624940;
    public static final int safety_belt_TW = 2131624941;

    private string() {}
  }
}
