/*
 * Holds one skin's metadata and moves it through two formats: Android Parcels and streamed Gson
 * JSON. The Parcel constructor and writeToParcel handle the fifteen fields in one fixed sequence,
 * and CREATOR uses that constructor to rebuild instances. For JSON, fromJson$141 loops over an
 * object's keys, and fromJsonField$141 matches each key's index in a switch, coercing string
 * fields and parsing int fields. toJson$141 wraps toJsonBody$141, which writes every field under
 * the same indexes the reader matches. getColor and isChecked derive display values from fontColor
 * and status.
 */
package common.support.model.skin;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class SkinBean
  implements Parcelable
{
  /**
   * Required by Parcelable: Android calls createFromParcel to rebuild a SkinBean from the sequence
   * writeToParcel produced, and newArray to allocate typed arrays.
   */
  public static final Parcelable.Creator<SkinBean> CREATOR = new Parcelable.Creator<SkinBean>() {
    public final SkinBean createFromParcel(Parcel parcel) {
      return new SkinBean(parcel);
    }

    public final SkinBean[] newArray(int size) {
      return new SkinBean[size];
    }
  };

  public String author;

  public int coin;

  public String detailPreviewUrl;

  /**
   * Input to getColor, which accepts it with or without a leading '#'.
   */
  public String fontColor;

  public int id;

  public int imgBlur;

  public String materialDownloadUrl;

  public String materialName;

  public String name;

  public int rank;

  public String recommendPreviewUrl;

  public String skinVersion;

  /**
   * Compared with 1 by isChecked; any other value counts as unchecked.
   */
  public int status;

  public String domainColor;

  public int type;

  /**
   * Leaves every int at 0 and every string null; fields whose keys are absent from the JSON keep
   * these values.
   */
  public SkinBean()
  {
  }

  /**
   * Reads in exactly the order writeToParcel writes, from id to coin. Parcel values carry no
   * names, so any change to one sequence must be mirrored in the other, or fields will receive
   * each other's data.
   */
  protected SkinBean(Parcel parcel)
  {
    this.id = parcel.readInt();
    this.name = parcel.readString();
    this.skinVersion = parcel.readString();
    this.author = parcel.readString();
    this.materialName = parcel.readString();
    this.rank = parcel.readInt();
    this.recommendPreviewUrl = parcel.readString();
    this.detailPreviewUrl = parcel.readString();
    this.materialDownloadUrl = parcel.readString();
    this.status = parcel.readInt();
    this.type = parcel.readInt();
    this.fontColor = parcel.readString();
    this.domainColor = parcel.readString();
    this.imgBlur = parcel.readInt();
    this.coin = parcel.readInt();
  }

  /**
   * Returns 0 because the written data contains no file descriptors.
   */
  public int describeContents()
  {
    return 0;
  }

  /**
   * Expects the reader at the start of an object; each key is processed on its own, so a repeated
   * key overwrites the earlier value.
   */
  public void fromJson$141(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
  {
    try
    {
      reader.beginObject();
      while (reader.hasNext())
        fromJsonField$141(gson, reader, optimizedReader.b(reader));
      reader.endObject();
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  // fieldIndex is the index the optimized reader assigns to the JSON key
  protected void fromJsonField$141(Gson gson, JsonReader reader, int fieldIndex)
  {
    try
    {
      // Peeked once before the switch so each case can choose between consuming a value and
      // consuming a null.
      boolean notNull;
      if (reader.peek() != JsonToken.NULL)
        notNull = true;
      else
        notNull = false;
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
        switch (fieldIndex)
        {
        default:
          break;
        // Index 9 is matched but sets no field, so its value falls through to skipValue like an
        // unknown key.
        case 9:
          break;
        // Int fields accept a number or, through JsonReader.nextInt, a numeric string such as
        // "42". A fractional or non-numeric value such as 1.5 raises NumberFormatException, which
        // is rethrown as JsonSyntaxException.
        case 12:
          if (notNull)
          {
            try
            {
              this.rank = reader.nextInt();
              return;
            }
            catch (NumberFormatException e)
            {
              throw new JsonSyntaxException(e);
            }
          }
          // A JSON null is consumed but leaves rank unchanged rather than resetting it to 0; the
          // same holds for every int field.
          reader.nextNull();
          return;
        // String fields turn a boolean token into "true" or "false" and take any other token
        // through nextString, which returns numbers in text form, so 255 becomes "255".
        case 49:
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN)
            {
              this.domainColor = reader.nextString();
              return;
            }
            this.domainColor = Boolean.toString(reader.nextBoolean());
            return;
          }
          // A JSON null clears the string to null, unlike the int fields, which keep their
          // previous value.
          this.domainColor = null;
          reader.nextNull();
          return;
        case 92:
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN)
            {
              this.recommendPreviewUrl = reader.nextString();
              return;
            }
            this.recommendPreviewUrl = Boolean.toString(reader.nextBoolean());
            return;
          }
          this.recommendPreviewUrl = null;
          reader.nextNull();
          return;
        case 167:
          if (notNull)
          {
            try
            {
              this.imgBlur = reader.nextInt();
              return;
            }
            catch (NumberFormatException e)
            {
              throw new JsonSyntaxException(e);
            }
          }
          reader.nextNull();
          return;
        case 170:
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN)
            {
              this.skinVersion = reader.nextString();
              return;
            }
            this.skinVersion = Boolean.toString(reader.nextBoolean());
            return;
          }
          this.skinVersion = null;
          reader.nextNull();
          return;
        case 204:
          if (notNull)
          {
            try
            {
              this.id = reader.nextInt();
              return;
            }
            catch (NumberFormatException e)
            {
              throw new JsonSyntaxException(e);
            }
          }
          reader.nextNull();
          return;
        case 224:
          if (notNull)
          {
            try
            {
              this.status = reader.nextInt();
              return;
            }
            catch (NumberFormatException e)
            {
              throw new JsonSyntaxException(e);
            }
          }
          reader.nextNull();
          return;
        case 293:
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN)
            {
              this.author = reader.nextString();
              return;
            }
            this.author = Boolean.toString(reader.nextBoolean());
            return;
          }
          this.author = null;
          reader.nextNull();
          return;
        case 300:
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN)
            {
              this.materialName = reader.nextString();
              return;
            }
            this.materialName = Boolean.toString(reader.nextBoolean());
            return;
          }
          this.materialName = null;
          reader.nextNull();
          return;
        case 347:
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN)
            {
              this.materialDownloadUrl = reader.nextString();
              return;
            }
            this.materialDownloadUrl = Boolean.toString(reader.nextBoolean());
            return;
          }
          this.materialDownloadUrl = null;
          reader.nextNull();
          return;
        case 487:
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN)
            {
              this.name = reader.nextString();
              return;
            }
            this.name = Boolean.toString(reader.nextBoolean());
            return;
          }
          this.name = null;
          reader.nextNull();
          return;
        case 497:
          if (notNull)
          {
            try
            {
              this.coin = reader.nextInt();
              return;
            }
            catch (NumberFormatException e)
            {
              throw new JsonSyntaxException(e);
            }
          }
          reader.nextNull();
          return;
        case 535:
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN)
            {
              this.detailPreviewUrl = reader.nextString();
              return;
            }
            this.detailPreviewUrl = Boolean.toString(reader.nextBoolean());
            return;
          }
          this.detailPreviewUrl = null;
          reader.nextNull();
          return;
        case 550:
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN)
            {
              this.fontColor = reader.nextString();
              return;
            }
            this.fontColor = Boolean.toString(reader.nextBoolean());
            return;
          }
          this.fontColor = null;
          reader.nextNull();
          return;
        case 556:
          if (notNull)
          {
            try
            {
              this.type = reader.nextInt();
              return;
            }
            catch (NumberFormatException e)
            {
              throw new JsonSyntaxException(e);
            }
          }
          reader.nextNull();
          return;
        }
      // Reached for index 9, for any index outside the switch, or for every key when requireExpose
      // is true; the whole value is discarded, including nested arrays or objects.
      reader.skipValue();
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  // Returns the font color as ARGB hex without '#', padding the alpha to FF
  public String getColor()
  {
    // Null and empty both fall to the default FFFFFFFF, opaque white.
    if (!TextUtils.isEmpty(this.fontColor))
    {
      if (this.fontColor.startsWith("#"))
      {
        // Splitting on '#' leaves an empty first element, so parts[1] is the text after the '#'.
        // For "#FF8800" that is "FF8800", six digits, which becomes "FFFF8800".
        String[] parts = this.fontColor.split("#");
        String color = parts[1];
        // Seven digits gain one F and six gain FF. Eight digits such as "#80000000" pass through
        // as "80000000", and fewer than six, such as "#FFF", are returned unpadded as "FFF".
        if (parts[1].length() < 8)
          if (parts[1].length() == 7)
            color = "F" + color;
          else if (parts[1].length() == 6)
            color = "FF" + color;
        return color;
      }
      // A value without a leading '#' is returned exactly as stored, with no padding or checking.
      return this.fontColor;
    }
    return "FFFFFFFF";
  }

  public boolean isChecked()
  {
    return this.status == 1;
  }

  public void toJson$141(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      writer.beginObject();
      toJsonBody$141(gson, writer, optimizedWriter);
      writer.endObject();
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  protected void toJsonBody$141(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      // Int fields have no identity check and are written whenever requireExpose is false, so a
      // default 0 still appears in the output.
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
      {
        // Fields are written in the same order as the Parcel sequence, from id to coin;
        // fromJson$141 matches by index, so this order does not matter when reading.
        optimizedWriter.b(writer, 204);
        writer.value(Integer.valueOf(this.id));
      }
      // The identity comparison between this and a String field does not filter nulls, so a null
      // name still reaches writer.value(String), which JsonWriter treats as a null value.
      if (((Object) this != this.name) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 487);
        writer.value(this.name);
      }
      if (((Object) this != this.skinVersion) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 170);
        writer.value(this.skinVersion);
      }
      if (((Object) this != this.author) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 293);
        writer.value(this.author);
      }
      if (((Object) this != this.materialName) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 300);
        writer.value(this.materialName);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
      {
        optimizedWriter.b(writer, 12);
        writer.value(Integer.valueOf(this.rank));
      }
      if (((Object) this != this.recommendPreviewUrl) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 92);
        writer.value(this.recommendPreviewUrl);
      }
      if (((Object) this != this.detailPreviewUrl) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 535);
        writer.value(this.detailPreviewUrl);
      }
      if (((Object) this != this.materialDownloadUrl) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 347);
        writer.value(this.materialDownloadUrl);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
      {
        optimizedWriter.b(writer, 224);
        writer.value(Integer.valueOf(this.status));
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
      {
        optimizedWriter.b(writer, 556);
        writer.value(Integer.valueOf(this.type));
      }
      if (((Object) this != this.fontColor) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 550);
        writer.value(this.fontColor);
      }
      if (((Object) this != this.domainColor) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 49);
        writer.value(this.domainColor);
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
      {
        optimizedWriter.b(writer, 167);
        writer.value(Integer.valueOf(this.imgBlur));
      }
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
      {
        optimizedWriter.b(writer, 497);
        writer.value(Integer.valueOf(this.coin));
      }
      return;
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  /**
   * Must stay in step with the Parcel constructor: same fields, same order, same int or string
   * calls. The flags argument is not used.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.id);
    parcel.writeString(this.name);
    parcel.writeString(this.skinVersion);
    parcel.writeString(this.author);
    parcel.writeString(this.materialName);
    parcel.writeInt(this.rank);
    parcel.writeString(this.recommendPreviewUrl);
    parcel.writeString(this.detailPreviewUrl);
    parcel.writeString(this.materialDownloadUrl);
    parcel.writeInt(this.status);
    parcel.writeInt(this.type);
    parcel.writeString(this.fontColor);
    parcel.writeString(this.domainColor);
    parcel.writeInt(this.imgBlur);
    parcel.writeInt(this.coin);
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    // The cast to T is unchecked, so checked exceptions such as IOException from JsonReader pass
    // through unwrapped.
    throw (T) thrown;
  }
}
