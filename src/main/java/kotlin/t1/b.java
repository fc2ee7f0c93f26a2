/*
 * Holds the double constants E and PI plus two static methods with empty bodies.
 */
package kotlin.t1;

import kotlin.i0;

public final class b
  extends d_2
{
  public static final double E = 2.718281828459045D;
  public static final double PI = 3.141592653589793D;
  
  private b() {}

  @i0(version="1.2")
  public static void c1() {}
  
  @i0(version="1.2")
  public static void d1() {}
}
