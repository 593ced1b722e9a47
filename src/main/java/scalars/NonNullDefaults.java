/*
 * Marker interface that makes its method parameters non-null by default; it declares no members.
 */
package scalars;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface NonNullDefaults {
}
