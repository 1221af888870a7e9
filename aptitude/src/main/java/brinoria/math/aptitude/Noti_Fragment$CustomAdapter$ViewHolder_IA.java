/*
 * Declares an empty final class with no fields or methods, which cannot be subclassed.
 */
package brinoria.math.aptitude;

public final class Noti_Fragment$CustomAdapter$ViewHolder_IA {
}
