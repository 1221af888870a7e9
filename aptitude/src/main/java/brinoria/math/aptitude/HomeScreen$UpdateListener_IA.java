/*
 * Declares an empty final class with no fields or methods.
 */
package brinoria.math.aptitude;

public final class HomeScreen$UpdateListener_IA {
}
