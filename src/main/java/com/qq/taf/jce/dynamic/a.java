package com.qq.taf.jce.dynamic;

import java.util.Comparator;

// Orders JCE fields by their tag
final class a implements Comparator
{
  /**
   * Negative when the first tag is lower, so sorting gives ascending tag order.
   */
  public final int compare(Object obj, Object obj1)
  {
    JceField jcefield = (JceField)obj;
    JceField jcefield1 = (JceField)obj1;
    return jcefield.getTag() - jcefield1.getTag();
  }
}
