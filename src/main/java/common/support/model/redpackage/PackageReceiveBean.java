/*
 * Holds nine values described by the field comments and converts them to and from JSON with Gson's
 * streaming API. fromJson$69 opens the object and sends each field id to fromJsonField$69. That
 * method matches nine ids to the nine fields and skips any other id. toJsonBody$69 writes all nine
 * fields under the same ids, and toJson$69 wraps them in braces. Nothing is read or written when
 * requireExpose(gson) is true.
 */
package common.support.model.redpackage;

public class PackageReceiveBean {

  /**
   * This is the only field read as text. A JSON null sets it to null rather than leaving its
   * earlier value.
   */
  public String ticket;

  public int receiveStatus;

  //领取后的总共金币

  public int balance;

  //金币个数

  public int coin;

  //双倍系数

  public int doubleNum;

  //领取金币的领取结果

  public int receiveResult;

  //键盘红包的领取状态

  public int keyboardRedPacketReceiveStatus;

  //下一次开启红包的倒计时

  public long countDownTime;

  //最大的双倍系数

  public int maxDoubleNum;

  // Rethrows any throwable without declaring it
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
    // The generic cast lets IOException escape without a throws clause. Callers throw the result
    // so the compiler sees that path end.
    throw (T) t;
  }

  public void fromJson$69(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) {
    try {
      // beginObject and endObject bracket the loop, so input that is not a JSON object fails
      // before any field changes.
      _reader.beginObject();
      while (_reader.hasNext()) {
        int nextId = optimizedJsonReader.b(_reader);
        this.fromJsonField$69(gson, _reader, nextId);
      }
      _reader.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void fromJsonField$69(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, int _nextId) {
    try {
      // peek leaves the value in place, so each branch below must consume exactly one value.
      // Otherwise the next id lookup in the loop would be out of step.
      boolean isNotNull = _reader.peek() != com.google.gson.stream.JsonToken.NULL;
      if (proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        _reader.skipValue();
      } else {
        if (_nextId == 149) {
          if (isNotNull) {
            // A boolean becomes text, so true is stored as "true". Numbers and strings go through
            // nextString, so 12 becomes "12".
            if (_reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
              ticket = _reader.nextString();
            } else {
              ticket = Boolean.toString(_reader.nextBoolean());
            }
          } else {
            ticket = null;
            _reader.nextNull();
          }
        } else if (_nextId == 186) {
          if (isNotNull) {
            try {
              // Int fields accept a number or a numeric string such as "3". A value of 3.5, or one
              // past the int range, makes nextInt throw NumberFormatException, which becomes
              // JsonSyntaxException.
              receiveStatus = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
          } else {
            // A null leaves receiveStatus as it was, which is 0 for a new bean. The other int
            // fields and countDownTime follow the same rule.
            _reader.nextNull();
          }
        } else if (_nextId == 194) {
          if (isNotNull) {
            try {
              balance = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
          } else {
            _reader.nextNull();
          }
        } else if (_nextId == 363) {
          if (isNotNull) {
            try {
              doubleNum = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
          } else {
            _reader.nextNull();
          }
        } else if (_nextId == 368) {
          if (isNotNull) {
            // countDownTime is the only field parsed through Gson's registered Long adapter; the
            // result is then unboxed into the long.
            countDownTime = gson.getAdapter(java.lang.Long.class).read(_reader);
          } else {
            _reader.nextNull();
          }
        } else if (_nextId == 497) {
          if (isNotNull) {
            try {
              coin = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
          } else {
            _reader.nextNull();
          }
        } else if (_nextId == 656) {
          if (isNotNull) {
            try {
              keyboardRedPacketReceiveStatus = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
          } else {
            _reader.nextNull();
          }
        } else if (_nextId == 700) {
          if (isNotNull) {
            try {
              receiveResult = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
          } else {
            _reader.nextNull();
          }
        } else if (_nextId == 712) {
          if (isNotNull) {
            try {
              maxDoubleNum = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
          } else {
            _reader.nextNull();
          }
        } else {
          // Unknown ids are skipped whole, nested objects included.
          _reader.skipValue();
        }
      }
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  public void toJson$69(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    try {
      _writer.beginObject();
      toJsonBody$69(gson, _writer, optimizedJsonWriter);
      _writer.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void toJsonBody$69(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    // Fields are written in a different order than they are read: keyboardRedPacketReceiveStatus,
    // receiveResult, countDownTime, maxDoubleNum, coin, balance, doubleNum, receiveStatus, ticket.
    // Every int is written even when it is 0.
    try {
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 656);
        int value = keyboardRedPacketReceiveStatus;
        _writer.value(value);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 700);
        int value = receiveResult;
        _writer.value(value);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 368);
        Class type = long.class;
        long value = countDownTime;
        // Unlike the int fields, countDownTime is written through a type adapter looked up for
        // long.class, so it is boxed first.
        Object count = value;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, count).write(_writer, count);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 712);
        int value = maxDoubleNum;
        _writer.value(value);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 497);
        int value = coin;
        _writer.value(value);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 194);
        int value = balance;
        _writer.value(value);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 363);
        int value = doubleNum;
        _writer.value(value);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 186);
        int value = receiveStatus;
        _writer.value(value);
      }
      if ((Object) this != ticket && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 149);
        String value = ticket;
        _writer.value(value);
      }
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }
}
