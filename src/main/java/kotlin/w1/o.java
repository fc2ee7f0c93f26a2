/*
 * Exposes seven static methods, each passing its arguments unchanged to the same-named static
 * method of q and returning that result, so o adds no behaviour of its own; a private constructor
 * prevents instances.
 */
package kotlin.w1;

public final class o
  extends q
{
  private o() {}

  public static int B(int a, int b, int c)
  {
    return q.B(a, b, c);
  }
  
  @e.b.a.d_2
  public static i S0(@e.b.a.d_2 i rangesDelimitedBy, int delimiter)
  {
    return q.S0(rangesDelimitedBy, delimiter);
  }
  
  @e.b.a.d_2
  public static i W(int startIndex, int endIndex)
  {
    return q.W(startIndex, endIndex);
  }
  
  public static int n(int a, int b)
  {
    return q.n(a, b);
  }
  
  @e.b.a.d_2
  public static k n1(int firstStart, int secondStart)
  {
    return q.n1(firstStart, secondStart);
  }
  
  public static int u(int a, int b)
  {
    return q.u(a, b);
  }
  
  public static long v(long a, long b)
  {
    return q.v(a, b);
  }
}
