/*
 * Ranks JceField objects ascending by tag: tags 2 and 5 give 2 - 5 = -3, so tag 2 sorts first.
 */
package com.qq.taf.jce.dynamic;

import java.util.Comparator;

// Orders JCE fields by their tag
final class a implements Comparator
{
  public final int compare(Object first, Object second)
  {
    JceField firstField = (JceField)first;
    JceField secondField = (JceField)second;
    return firstField.getTag() - secondField.getTag();
  }
}
