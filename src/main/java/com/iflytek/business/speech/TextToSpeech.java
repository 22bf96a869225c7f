/*
 * Holds only compile-time constants for a text-to-speech layer: parameter key names, default
 * parameter values, result codes, two role descriptor strings and two engine-type codes, so
 * callers share one set of literals.
 */
package com.iflytek.business.speech;

public class TextToSpeech
{
  public static final int DEFAULT_EFFECT = 0;
  public static final int DEFAULT_NORMAL = 50;
  public static final int DEFAULT_ROLE_CN = 3;
  public static final int DEFAULT_ROLE_EN = 20;
  public static final int DEFAULT_SPEED = 50;
  public static final int DEFAULT_STREAM = 3;
  public static final int DEFAULT_TONE = 50;
  public static final int ERROR = -1;
  /**
   * 32768 is 2^15, one past the largest positive signed 16-bit value, while 65535 on the next line
   * is 2^16 - 1, the largest unsigned 16-bit value.
   */
  public static final int INT_16_MAX_POSITIVE_SIZE = 32768;
  public static final int INT_16_MAX_SIZE = 65535;
  public static final String KEY_PARAM_EFFECT = "effect";
  public static final String KEY_PARAM_ENGINE_TYPE = "type";
  public static final String KEY_PARAM_MSC_ROLE = "msc_role";
  public static final String KEY_PARAM_MSC_TIMEOUT = "timeout";
  public static final String KEY_PARAM_PITCH = "pitch";
  public static final String KEY_PARAM_ROLE_CN = "role_cn";
  public static final String KEY_PARAM_ROLE_EN = "role_en";
  public static final String KEY_PARAM_SPEED = "speed";
  public static final String KEY_PARAM_STREAM = "stream";
  /**
   * Each role string is a comma-separated list of key=value pairs, here ent and vcn.
   */
  public static final String MSC_ROLE_CATHERINE = "ent=intp65_en,vcn=catherine";
  public static final String MSC_ROLE_XIAOYAN = "ent=intp65,vcn=xiaoyan";
  public static final int PERCENT = 100;
  public static final int SUCCESS = 0;
  /**
   * The engine codes are 0x1001 and 0x1002, so they never collide with SUCCESS or ERROR.
   */
  public static final int TTS_ENGINE_LOCAL = 4097;
  public static final int TTS_ENGINE_ONLINE = 4098;
}
