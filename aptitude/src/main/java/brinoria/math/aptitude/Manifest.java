/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code to reference.
 */
package brinoria.math.aptitude;

public final class Manifest {

	public static final class permission {

		public static final String C2D_MESSAGE = "brinoria.math.aptitude.permission.C2D_MESSAGE";
	}
}
