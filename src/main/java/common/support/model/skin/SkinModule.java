/*
 * Holds lists of strings grouped into image colors, image entries and text colors. ImgColor and
 * TextColor are non-static inner classes, so creating one directly in code needs an enclosing
 * SkinModule instance.
 */
package common.support.model.skin;

import java.util.List;

public class SkinModule
{

  public ImgColor imgColor;

  public List<String> imgs;

  public TextColor text;

  public class ImgColor
  {

    public List<String> p3color;

    public List<String> p8color;

    public List<String> p95color;

    public List<String> pcolor;

    public ImgColor()
    {
    }
  }

  public class TextColor
  {

    public List<String> p0color;

    public List<String> p3color;

    public List<String> p5color;

    public List<String> p8color;

    public List<String> pcolor;

    public TextColor()
    {
    }
  }
}
