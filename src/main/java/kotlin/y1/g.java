/*
 * Declares only a private constructor, so it adds nothing to i.
 */
package kotlin.y1;

public final class g
  extends i
{
  private g() {}
}
