/*
 * Forwards c to r.c unchanged; the private constructor prevents instances.
 */
package kotlin;

public final class q
  extends s
{
  private q() {}

  @e.b.a.d_2
  public static <T> o<T> c(@e.b.a.d_2 kotlin.jvm.r.a<? extends T> block)
  {
    return r.c(block);
  }
}
