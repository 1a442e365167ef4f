/*
 * Holds four int amounts and moves them to and from JSON with Gson's streaming API. fromJson$233
 * walks the object and gives each field id to fromJsonField$233. That method matches ids 194, 240,
 * 363 and 497 to balance, coinAfterDouble, doubleNum and coin, and skips the rest. toJsonBody$233
 * writes the same four fields under those ids, and toJson$233 adds the braces. When
 * requireExpose(gson) is true, nothing is read or written.
 */
package common.support.model.redpackage;

public class PackageDoubleBean {
  public int coin;

  public int doubleNum;

  public int coinAfterDouble;

  public int balance;

  // Rethrows any throwable without declaring it
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
    // Lets an IOException pass through unwrapped even though no throws clause is declared. The
    // return type only serves the throw rethrow(e) call pattern.
    throw (T) t;
  }

  public void fromJson$233(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) {
    try {
      _reader.beginObject();
      while (_reader.hasNext()) {
        int nextId = optimizedJsonReader.b(_reader);
        this.fromJsonField$233(gson, _reader, nextId);
      }
      _reader.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void fromJsonField$233(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, int _nextId) {
    try {
      // A JSON null leaves the matching int untouched, so a fresh bean keeps 0 and a reused one
      // keeps its earlier value.
      boolean isNotNull = _reader.peek() != com.google.gson.stream.JsonToken.NULL;
      if (proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        _reader.skipValue();
      } else {
        if (_nextId == 194) {
          if (isNotNull) {
            try {
              balance = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
          } else {
            _reader.nextNull();
          }
        } else if (_nextId == 240) {
          if (isNotNull) {
            try {
              coinAfterDouble = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
          } else {
            _reader.nextNull();
          }
        } else if (_nextId == 363) {
          // For id 363, the value 2 or the string "2" sets doubleNum to 2. The value 2.5 or
          // 3000000000 makes nextInt throw NumberFormatException, which is rethrown as
          // JsonSyntaxException.
          if (isNotNull) {
            try {
              doubleNum = _reader.nextInt();
            } catch (java.lang.NumberFormatException e) {
              throw new com.google.gson.JsonSyntaxException(e);
            }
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
        } else {
          // Unknown ids are skipped, so every pass consumes exactly one value and the loop stays
          // aligned.
          _reader.skipValue();
        }
      }
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  public void toJson$233(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    try {
      _writer.beginObject();
      toJsonBody$233(gson, _writer, optimizedJsonWriter);
      _writer.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void toJsonBody$233(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    try {
      // Each field is written even when it is 0, in the order coin, doubleNum, coinAfterDouble,
      // balance.
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 497);
        int value = coin;
        _writer.value(value);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 363);
        int value = doubleNum;
        _writer.value(value);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 240);
        int value = coinAfterDouble;
        _writer.value(value);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 194);
        int value = balance;
        _writer.value(value);
      }
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }
}
