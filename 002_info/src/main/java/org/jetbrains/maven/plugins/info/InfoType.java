/*
 * Maps the textual type parameter to one of two shared constants, SIMPLE (code 0) and ALL (code
 * 1).
 */
package org.jetbrains.maven.plugins.info;

public class InfoType {

  public static InfoType SIMPLE = new InfoType((byte) 0);
  public static InfoType ALL = new InfoType((byte) 1);

  private final byte code;

  public InfoType(byte code) {
    this.code = code;
  }

  public byte getCode() {
    return code;
  }

  /**
   * Only the exact, case-sensitive string "all" gives ALL; null, "simple", "ALL" or any other text
   * gives SIMPLE.
   */
  public static InfoType of(String type) {
    if (type == null) {
      return SIMPLE;
    }
    if ("simple".equals(type)) {
      return SIMPLE;
    } else if ("all".equals(type)) {
      return ALL;
    } else {
      return SIMPLE;
    }
  }
}
