/*
 * String key and value fixed at construction, both empty by default; toString returns only the
 * key, so anything that prints the pair shows the key alone.
 */
package com.zennotec.bean;

public class TextPair {
  private String key = "";
  private String value = "";

  public TextPair() {
    key = "";
    value = "";
  }
  public TextPair(String key, String value) {
    this.key = key;
    this.value = value;
  }
  public String toString() {
    return this.key;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }
}
