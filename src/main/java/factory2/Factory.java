/*
 * Names Provider as the factories' shared type, adding no members.
 */
package factory2;

import javax.inject.Provider;

public interface Factory extends Provider {
}
