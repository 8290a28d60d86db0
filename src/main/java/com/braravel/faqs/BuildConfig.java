package com.braravel.faqs;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
