/*
 * Exposes three static methods that pass their arguments unchanged to the same-named static
 * methods of b and return b's result, with d also forwarding its receiver alongside the block and
 * completion; the private constructor prevents instances.
 */
package kotlin.coroutines.experimental.l;

import e.b.a.d_2;

import kotlin.i0;
import kotlin.j1;
import kotlin.jvm.r.l;
import kotlin.jvm.r.p;

public final class a
  extends c_2
{
  private a() {}

  @d_2
  @i0(version="1.1")
  public static <T> kotlin.coroutines.experimental.b<j1> c(@d_2 l<? super kotlin.coroutines.experimental.b<? super T>, ? extends Object> block, @d_2 kotlin.coroutines.experimental.b<? super T> completion)
  {
    return b.c(block, completion);
  }
  
  @d_2
  @i0(version="1.1")
  public static <R, T> kotlin.coroutines.experimental.b<j1> d(@d_2 p<? super R, ? super kotlin.coroutines.experimental.b<? super T>, ? extends Object> block, R receiver, @d_2 kotlin.coroutines.experimental.b<? super T> completion)
  {
    return b.d(block, receiver, completion);
  }
  
  @d_2
  public static Object e()
  {
    return b.e();
  }
}
