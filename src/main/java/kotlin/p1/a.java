/*
 * Offers three static methods that forward their arguments to the same-named methods of b and
 * return those results unchanged; instances cannot be created.
 */
package kotlin.p1;

import java.util.Comparator;

public final class a
  extends d_2
{
  private a() {}

  public static <T extends Comparable<?>> int g(@e.b.a.e_2 T first, @e.b.a.e_2 T second)
  {
    return b.g(first, second);
  }
  
  @e.b.a.d_2
  public static <T extends Comparable<? super T>> Comparator<T> l()
  {
    return b.l();
  }
  
  @e.b.a.d_2
  public static <T extends Comparable<? super T>> Comparator<T> q()
  {
    return b.q();
  }
}
